/*
 * Applies the same step to all four vendor push managers in a fixed order, Oppo first. initAll has
 * each one check support and register. reportAllTokens has each one resend its cached token.
 */
package app.push

import android.content.Context

import huawei.HuaweiPushManager
import oppo.OppoPushManager
import vivo.VivoPushManager
import xiaomi.XiaomiPushManager

object PushInitializer {
    fun initAll(context: Context) {
        OppoPushManager.getInstance(context).init()
        HuaweiPushManager.getInstance(context).init()
        XiaomiPushManager.getInstance(context).init()
        VivoPushManager.getInstance(context).init()
    }

    /**
     * Managers with no cached token return without sending anything.
     */
    fun reportAllTokens(context: Context) {
        OppoPushManager.getInstance(context).reportPushToken()
        HuaweiPushManager.getInstance(context).reportPushToken()
        XiaomiPushManager.getInstance(context).reportPushToken()
        VivoPushManager.getInstance(context).reportPushToken()
    }
}
