/*
 * Callbacks that UmengInitializer invokes when messages arrive, notifications are shown or
 * clicked, and a device token is registered.
 */
package app.push2

import android.content.Context

interface PushCallbacks {
    fun onMessageReceived(ctx: Context?, msg: PushMessage?)
    fun onNotificationClicked(ctx: Context?, msg: PushMessage?)
    fun onDeviceToken(deviceToken: String)
    fun onNotificationShown(context: Context, msg: PushMessage)
}
