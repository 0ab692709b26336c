/*
 * Singleton that holds the app's WeChat IWXAPI together with its app id and name. regToWx creates
 * and registers the api, and adds a broadcast receiver that registers it again on refresh. The
 * other methods each build an SDK request (customer-service chat, mini program, login, payment)
 * and send it through that api; the results come back through WXEntryActivity. Until regToWx runs,
 * api is null, so isWxInstalled returns false and every send is skipped by its safe call.
 * WXEntryActivity reads getAppId and uses log.
 */
package com.dorrerix.wechat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import config.AppConfig
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.dialog.ActionDialog
import app.log.upload.LogFileStore

object WXManager {

    private var api: IWXAPI? = null
    private var appId = ""
    private var appName = ""

    /**
     * Set to true only by regToWx, after the receiver is registered; nothing here resets it.
     */
    var registered = false

    fun log(msg: String) {
        // The "WechatLog" prefix marks these lines in the shared log store.
        LogFileStore.writeLog("WechatLog $msg")
    }

    fun getApi(): IWXAPI? {
        return api
    }

    fun isWxInstalled(): Boolean {
        ensureInitialized()
        // A null api gives false without querying the SDK.
        return when (api == null) {
            true -> false
            else -> api?.isWXAppInstalled ?: false
        }
    }

    fun getAppId(): String {
        return appId
    }

    fun getAppName(): String {
        return appName
    }

    /**
     * The id and name are stored before the api is created, so a WXEntryActivity created
     * afterwards uses the same app id.
     */
    fun regToWx(context: Context, appId: String, appName: String) {
        WXManager.appId = appId
        WXManager.appName = appName
        api = WXAPIFactory.createWXAPI(context, appId, true)
        api?.registerApp(appId)
        val intentFilter = IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
        val receiver = object : BroadcastReceiver() {
            // Registers the app again when WeChat asks for a refresh.
            override fun onReceive(context: Context?, intent: Intent?) {
                // This reads the api field at broadcast time, so it registers whichever api is
                // current, using the appId captured from this call.
                api?.registerApp(appId)
            }
        }
        // WeChat sends the broadcast, so from Android 13 the receiver must be registered exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(receiver, intentFilter)
        }
        registered = true
    }

    fun showCustomerServiceDialog(context: Context, corpId: String, url: String) {
        ensureInitialized()
        // The request is built and sent only when the dialog action is clicked, and only if api is
        // not null by then.
        ActionDialog(
            context = context,
            content = "此功能需要打开微信",
            onClick = {
                val req = WXOpenCustomerServiceChat.Req()
                req.corpId = corpId
                req.url = url
                api?.sendReq(req)
            }
        ).show()
    }

    fun launchMiniProgram(miniId: String, path: String) {
        ensureInitialized()
        val req = WXLaunchMiniProgram.Req()
        req.userName = miniId
        req.path = path
        // Type 2 (preview) in the dev environment, 0 otherwise.
        req.miniprogramType = if (AppConfig.isDevEnv()) {
            WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW
        } else {
            WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        }
        api?.sendReq(req)
    }

    fun sendLoginRequest() {
        ensureInitialized()
        // The answer comes back to WXEntryActivity.onResp as a SendAuth.Resp and is reposted as a
        // WechatAuthCodeEvent.
        val req = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = "wechat_sdk_demo_test"
        }
        api?.sendReq(req)
    }

    /**
     * Every field is copied as given, and appId here can differ from the stored one; the result is
     * reposted from WXEntryActivity as a PayResultEvent.
     */
    fun sendPayRequest(appId:String, partnerId: String, prepayId: String,
                       nonceStr: String, timeStamp: String, packageValue: String, sign: String) {
        ensureInitialized()
        val req = PayReq()
        req.appId = appId
        req.partnerId = partnerId
        req.prepayId = prepayId
        req.nonceStr = nonceStr
        req.timeStamp = timeStamp
        req.packageValue = packageValue
        req.sign = sign
        api?.sendReq(req)
    }

    fun ensureInitialized() {
    }

}
