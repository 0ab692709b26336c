/*
 * Provides the Xiaomi channel for the app's push handling. It reports support through
 * MiPushClient.shouldUseMIUIPush and registers with an app id and key read from metaData. In debug
 * builds it also attaches XiaomiPushLogger, and getInstance shares a single instance.
 */
package push.xiaomi

import android.content.Context
import com.xiaomi.mipush.sdk.Logger
import com.xiaomi.mipush.sdk.MiPushClient
import config.AppConfig
import log.DebugLog as AppLog
import push.BasePushManager

class XiaomiPushManager private constructor(context: Context) : BasePushManager(context) {

    override fun isSupported(): Boolean {
        AppLog.tag("厂商Push").debug("${"xiaomi" + "是否支持"}${MiPushClient.shouldUseMIUIPush(context)}")
        return MiPushClient.shouldUseMIUIPush(context)
    }

    /**
     * Each metaData value loses its first character before use; a missing entry passes null to
     * registerPush.
     */
    override fun register() {
        // Register for Xiaomi push
        MiPushClient.registerPush(
            context,
            metaData.getString("com.dorrerix.push.xiaomi.appId")?.removeRange(0, 1),
            metaData.getString("com.dorrerix.push.xiaomi.appKey")?.removeRange(0, 1)
        )
        // Optional: Enable Xiaomi push logging
        if (AppConfig.isDebug()) {
            val logger = XiaomiPushLogger()
            Logger.setLogger(context, logger)
        }
    }

    override val channelName: String
        get() {
            return "xiaomi"
        }

    companion object {
        @Volatile
        private var instance: XiaomiPushManager? = null

        // Get a singleton instance of XiaomiPushManager
        fun getInstance(context: Context): XiaomiPushManager {
            // Double-checked locking: the volatile read skips the lock once the instance is set,
            // and only the first caller's context is kept.
            return instance ?: synchronized(this) {
                instance ?: XiaomiPushManager(context).also { instance = it }
            }
        }
    }
}
