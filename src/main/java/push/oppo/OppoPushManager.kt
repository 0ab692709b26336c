/*
 * Registers this device for push through HeytapPushManager, reporting the returned register id
 * through reportPushToken or calling onRegisterFailed. isSupported depends on
 * HeytapPushManager.isSupportPush. getInstance keeps one instance, built from the first context it
 * is given.
 */
package push.oppo

import android.content.Context
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService
import config.AppConfig
import push.BasePushManager

class OppoPushManager private constructor(context: Context) : BasePushManager(context) {
    override val channelName: String = "oppo"

    override fun isSupported(): Boolean {
        return HeytapPushManager.isSupportPush(context)
    }

    // Code 0 carries the regId; any other code is a failed register.
    override fun register() {
        // init runs before register on every call, with debug mode taken from AppConfig.isDebug().
        HeytapPushManager.init(context, AppConfig.isDebug())
        // The app key and secret are read from meta-data with their first character dropped; a
        // missing key is passed as null.
        HeytapPushManager.register(
            context,
            metaData.getString("com.dorrerix.push.oppo.appKey")?.removeRange(0, 1),
            metaData.getString("com.dorrerix.push.oppo.appSecret")?.removeRange(0, 1),
            object : ICallBackResultService {
                override fun onRegister(responseCode: Int, registerID: String?) {
                    logInfo("onRegister $responseCode $registerID")
                    // A code of 0 with a null registerID also counts as a failed register.
                    if (responseCode == 0 && registerID != null) reportPushToken(registerID) else onRegisterFailed()
                }
            }
        )
    }

    companion object {
        @Volatile
        private var instance: OppoPushManager? = null

        fun getInstance(context: Context): OppoPushManager {
            // The volatile read avoids locking once the instance exists, and the inner check stops
            // a second instance being created under contention.
            return instance ?: synchronized(this) {
                instance ?: OppoPushManager(context).also { instance = it }
            }
        }
    }
}
