package push.vivo

import android.content.Context
import com.vivo.push.IPushActionListener
import com.vivo.push.PushClient
import push.BasePushManager

/**
 * The Vivo SDK reads its app id and key from the manifest meta-data com.vivo.push.app_id/api_key.
 */
class VivoPushManager private constructor(context: Context) : BasePushManager(context) {
    override val channelName: String = "vivo"

    override fun isSupported(): Boolean {
        return PushClient.getInstance(context).isSupport
    }

    // State 0 means push is on, and the regId is then known.
    override fun register() {
        PushClient.getInstance(context).initialize()
        PushClient.getInstance(context).turnOnPush(IPushActionListener { state ->
            logInfo("turnOnPush state: $state")
            if (state == 0) reportPushToken(PushClient.getInstance(context).regId) else onRegisterFailed()
        })
    }

    companion object {
        @Volatile
        private var instance: VivoPushManager? = null

        fun getInstance(context: Context): VivoPushManager {
            return instance ?: synchronized(this) {
                instance ?: VivoPushManager(context).also { instance = it }
            }
        }
    }
}
