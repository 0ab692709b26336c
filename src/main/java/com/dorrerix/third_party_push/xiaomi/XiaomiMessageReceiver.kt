/*
 * Logs Xiaomi push callbacks through PushLogs, which is imported under the XiaomiLogs alias. It
 * also turns a register result into either a reported registration id or a failure notice. Arrival
 * and command-result callbacks only log. A click calls super first and then logs. The register
 * result is filtered in three steps: by command name, then by result code, then by the presence of
 * a first argument.
 */
package com.dorrerix.third_party_push.xiaomi

import android.content.Context
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver
import pushlog.PushLogs as XiaomiLogs

// Receives Xiaomi push notifications and command results.
class XiaomiMessageReceiver : PushMessageReceiver() {

    /**
     * super is not called here; content and extra are written as two separate log lines.
     */
    override fun onNotificationMessageArrived(context: Context, message: MiPushMessage) {
        XiaomiLogs.logger.forContext(context).info("onNotificationMessageArrived context: ${message.content}")
        XiaomiLogs.logger.forContext(context).info("onNotificationMessageArrived extra: ${message.extra}")
    }

    override fun onNotificationMessageClicked(context: Context, message: MiPushMessage) {
        super.onNotificationMessageClicked(context, message)
        XiaomiLogs.logger.forContext(context).info("onNotificationMessageClicked context: ${message.content}")
        XiaomiLogs.logger.forContext(context).info("onNotificationMessageClicked extra: ${message.extra}")
    }

    override fun onReceiveRegisterResult(context: Context, message: MiPushCommandMessage) {
        // This line is written before any filtering, so every command result is recorded, even one
        // that is ignored below.
        XiaomiLogs.logger.forContext(context).info("onReceiveRegisterResult ${message.command} ${message.resultCode} ${message.reason}")

        // Results for any other command stop here, so neither reportRegId nor onRegisterFailed
        // runs for them.
        if ("register" != message.command) return

        // Only code 0 saves an id; any other code is a failed register.
        if (message.resultCode.toInt() == 0) {
            // With code 0 but no first argument, the method returns without calling reportRegId or
            // onRegisterFailed, leaving only the first log line.
            val regId = message.commandArguments.getOrNull(0) ?: return
            XiaomiLogs.logger.forContext(context).reportRegId(regId)
            XiaomiLogs.logger.forContext(context).info("onReceiveRegisterResult regId: $regId")
        } else {
            XiaomiLogs.logger.forContext(context).onRegisterFailed()
        }
    }

    override fun onCommandResult(context: Context, message: MiPushCommandMessage) {
        // Only the command name is logged; the result code and reason are not.
        XiaomiLogs.logger.forContext(context).info("onCommandResult  ${message.command}")
    }
}
