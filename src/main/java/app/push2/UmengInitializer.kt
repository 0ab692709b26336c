/*
 * Sets up Umeng analytics and push in two steps. preInit stores the app and message keys and
 * applies the channel and log settings. init then starts the SDK with those keys and, when
 * callbacks are given, registers push. Push events from the SDK are wrapped as PushMessage and
 * forwarded to the callbacks passed in.
 */
package app.push2

import android.content.Context
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.PushAgent
import com.umeng.message.UmengMessageHandler
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.entity.UMessage
import config.AppConfig
import log.DebugLog

object UmengInitializer {
    private var appKey = ""
    private var msgKey = ""
    private var initialized = false

    /**
     * Must run before init, because init and registerPush read the keys stored here. SDK logging
     * follows the app's debug flag.
     */
    fun preInit(context: Context, appKey: String, messageKey: String) {
        val channel = AppConfig.getChannel()
        UMConfigure.preInit(context, appKey, channel)
        UMConfigure.setLogEnabled(AppConfig.isDebug())
        this.appKey = appKey
        this.msgKey = messageKey
        this.initialized = true
    }

    fun init(context: Context, callbacks: PushCallbacks?) {
        UMConfigure.init(
            context, appKey, AppConfig.getChannel(),
            UMConfigure.DEVICE_TYPE_PHONE, msgKey
        )
        UMConfigure.setEncryptEnabled(true)
        UMConfigure.setProcessEvent(true)     // 支持多进程打点
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        if (callbacks != null) {
            registerPush(context, callbacks)
        }
    }

    fun registerPush(ctx: Context, callbacks: PushCallbacks) {
        // Without a message key, push registration is skipped entirely, so no token, message or
        // click callbacks ever fire.
        if (msgKey.isEmpty()) return

        val mPushAgent = PushAgent.getInstance(ctx)
        //注册推送服务
        mPushAgent.register(object : IUmengRegisterCallback {
            override fun onSuccess(deviceToken: String) {
                DebugLog.log("UmengPush onSuccess deviceToken $deviceToken")
                callbacks.onDeviceToken(deviceToken)
            }

            // Failures are only logged, and the callbacks are not told.
            override fun onFailure(errCode: String, errDesc: String) {
                DebugLog.log("UmengPush onFailure $errCode,$errDesc")
            }
        })
        mPushAgent.messageHandler = object : UmengMessageHandler() {

            override fun dealWithNotificationMessage(
                context: Context,
                msg: UMessage
            ) {
                DebugLog.log("UmengPush dealWithNotificationMessage ${msg.raw}")
                // The SDK's default notification handling runs before the callback is told.
                super.dealWithNotificationMessage(context, msg)
                callbacks.onNotificationShown(context, PushMessage(msg.raw, msg.extra))
            }

            override fun handleMessage(ctx: Context?, msg: UMessage?) {
                DebugLog.log("UmengPush handleMessage ${msg?.raw}")
                super.handleMessage(ctx, msg)
                // A null message is forwarded as null rather than dropped.
                callbacks.onMessageReceived(ctx, if (msg == null) null else PushMessage(msg.raw, msg.extra))
            }
        }
        mPushAgent.notificationClickHandler = object : UmengNotificationClickHandler() {
            // Only custom-action clicks are forwarded. Other click kinds keep the base handler's
            // behaviour.
            override fun dealWithCustomAction(ct: Context?, msg: UMessage?) {
                DebugLog.log("UmengPush dealWithCustomAction ${msg?.raw}")
                callbacks.onNotificationClicked(ct, if (msg == null) null else PushMessage(msg.raw, msg.extra))
            }
        }
    }
}
