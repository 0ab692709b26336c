/*
 * Registers this device for push through the HMS token API and passes the token to
 * reportPushToken, or calls onRegisterFailed. isSupported gates this on the HMS availability check
 * returning SUCCESS. getInstance keeps a single instance, built from the first context it is
 * given.
 */
package push.huawei

import android.content.Context
import app.utils.launchSafe
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.api.ConnectionResult
import com.huawei.hms.api.HuaweiApiAvailability
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import push.BasePushManager

class HuaweiPushManager private constructor(context: Context) : BasePushManager(context) {
    override val channelName: String = "huawei"

    override fun isSupported(): Boolean {
        return HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) == ConnectionResult.SUCCESS
    }

    /**
     * getToken blocks, so it runs on IO. A failure or an empty token counts as a failed register.
     */
    override fun register() {
        CoroutineScope(Dispatchers.IO).launchSafe(onError = { onRegisterFailed() }) {
            // The meta-data value has its first character dropped before use; a missing key leaves
            // appId null.
            val appId = metaData.getString("com.dorrerix.push.huawei.appId")?.removeRange(0, 1)
            val token = HmsInstanceId.getInstance(context).getToken(appId, "HCM")
            if (token.isNullOrEmpty()) onRegisterFailed() else reportPushToken(token)
        }
    }

    companion object {
        @Volatile
        private var instance: HuaweiPushManager? = null

        fun getInstance(context: Context): HuaweiPushManager {
            // The volatile read skips the lock once the instance is set. The second check inside
            // synchronized stops two threads from each building an instance.
            return instance ?: synchronized(this) {
                instance ?: HuaweiPushManager(context).also { instance = it }
            }
        }
    }
}
