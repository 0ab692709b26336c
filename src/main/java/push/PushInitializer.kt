/*
 * Starts push and reports tokens for the Huawei, Oppo, Xiaomi and Vivo managers, always in that
 * order. initAll calls init on each manager, and init registers only where the channel is
 * supported. reportPushTokenAll passes no token, so each manager resends its cached token or does
 * nothing if it has none.
 */
package push

import android.content.Context
import push.huawei.HuaweiPushManager
import push.oppo.OppoPushManager
import push.vivo.VivoPushManager
import push.xiaomi.XiaomiPushManager

object PushInitializer {

    fun initAll(context: Context) {
        HuaweiPushManager.getInstance(context).init()
        OppoPushManager.getInstance(context).init()
        XiaomiPushManager.getInstance(context).init()
        VivoPushManager.getInstance(context).init()
    }

    fun reportPushTokenAll(context: Context) {
        HuaweiPushManager.getInstance(context).reportPushToken()
        OppoPushManager.getInstance(context).reportPushToken()
        XiaomiPushManager.getInstance(context).reportPushToken()
        VivoPushManager.getInstance(context).reportPushToken()
    }

}
