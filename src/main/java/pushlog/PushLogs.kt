package pushlog

import android.content.Context
import log.DebugLog
import push.xiaomi.XiaomiPushManager

/**
 * The push receivers' log, under the tag "PushLog". The Xiaomi receiver also hands its register
 * result here: the regId is the Xiaomi push token, which XiaomiPushManager keeps and reports.
 */
object PushLogs {
    val logger = PushLogs

    fun forContext(context: Context) = ContextLog(context.applicationContext)

    class ContextLog(private val context: Context) {
        fun info(msg: String) = DebugLog.tag("PushLog").info(msg)

        fun reportRegId(regId: String) = XiaomiPushManager.getInstance(context).reportPushToken(regId)

        /** A failed register: the manager tries once more. */
        fun onRegisterFailed() = XiaomiPushManager.getInstance(context).onRegisterFailed()
    }
}
