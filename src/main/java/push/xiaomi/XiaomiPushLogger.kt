/*
 * Routes Xiaomi push SDK log output into the app log under the tag xiaomiPushLog, as errors when a
 * throwable comes with it and as debug otherwise; the SDK's tag is ignored.
 */
package push.xiaomi

import com.xiaomi.channel.commonutils.logger.LoggerInterface
import log.DebugLog as AppLog

class XiaomiPushLogger : LoggerInterface {

    override fun setTag(tag: String) {
        // 忽略 tag
    }

    override fun log(content: String, t: Throwable) {
        AppLog.tag("xiaomiPushLog").error(t, content)
    }

    override fun log(content: String) {
        AppLog.tag("xiaomiPushLog").debug(content)
    }
}
