/*
 * Receives Vivo push callbacks and logs them through the PushLogs logger bound to the callback's
 * context. For a notification click, a new registration id and a pass-through message, the SDK
 * superclass handler runs first and the log line is written after it. In peekService the log line
 * is written before super is called. A null context throws at the `!!` before anything is logged.
 */
package com.dorrerix.third_party_push.vivo

import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.model.UnvarnishedMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver
import pushlog.PushLogs

/**
 * Vivo push receiver that logs each callback after the SDK's default handling.
 */
class VivoPushMessageReceiverImpl : OpenClientPushMessageReceiver() {
    override fun onNotificationMessageClicked(context: Context?, message: UPSNotificationMessage?) {
        super.onNotificationMessageClicked(context, message)
        // The safe call on msgId means a null message still logs, with the text "null" in place of
        // the id.
        PushLogs.logger.forContext(context!!).info("onNotificationMessageClicked ${message?.msgId}")
    }

    override fun onReceiveRegId(context: Context?, regId: String?) {
        super.onReceiveRegId(context, regId)
        // The id is only logged here; unlike the Xiaomi register path, reportRegId is not called.
        PushLogs.logger.forContext(context!!).info("onReceiveRegId $regId")
    }

    override fun onTransmissionMessage(context: Context?, message: UnvarnishedMessage?) {
        super.onTransmissionMessage(context, message)
        PushLogs.logger.forContext(context!!).info("onTransmissionMessage ${message?.message}")
    }

    // Logs the call and delegates to super.
    override fun peekService(myContext: Context?, service: Intent?): IBinder? {
        // The log line comes before super, so it is written even if the superclass call throws.
        PushLogs.logger.forContext(myContext!!).info("peekService")
        return super.peekService(myContext, service)
    }
}
