/*
 * Activity that WeChat opens to deliver its requests and responses. onCreate and onNewIntent hand
 * the intent to an IWXAPI, which calls back onReq or onResp on this handler. onReq only logs, by
 * request type. onResp logs, then posts a WechatAuthCodeEvent for a login code or a PayResultEvent
 * for a payment on the default EventBus, and finishes the activity. The api is built from the app
 * id that WXManager.regToWx stored.
 */
package com.dorrerix.wechat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.modelbiz.WXQRCodePay
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import event.WechatAuthCodeEvent
import payment.PayResultEvent
import log.DebugLog
import org.greenrobot.eventbus.EventBus

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    /**
     * Null until onCreate assigns it; the safe calls skip handling while it is null.
     */
    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DebugLog.log("WXEntryActivityLog :onCreate")
        // This activity makes its own api, separate from the one in `WXManager`, and checks as
        // that one does that an intent comes from WeChat.
        api = WXAPIFactory.createWXAPI(this, WXManager.getAppId(), true)
        // An exception from handleIntent is printed and not rethrown, so onCreate still completes.
        try {
            api?.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return the new intent; unlike onCreate, an
        // exception here is not caught.
        setIntent(intent)
        api?.handleIntent(intent, this)
        DebugLog.log("WXEntryActivityLog :onNewIntent")
    }

    // 微信发送的请求将回调到onReq方法
    override fun onReq(baseReq: BaseReq?) {
        WXManager.log("onReq")
        // A null request is skipped. The bundle is filled only to be logged, and request types not
        // listed below get only the "onReq" line.
        baseReq?.apply {
            val bundle = Bundle()
            baseReq.toBundle(bundle)
            when (baseReq) {
                is SendAuth.Req -> {
                    WXManager.log("登录 req ${bundle.toString()}")
                }
                is PayReq -> {
                    WXManager.log("支付 req ${bundle.toString()}")
                }
                is WXLaunchMiniProgram.Req -> {
                    WXManager.log("小程序 req ${bundle.toString()}")
                }
                is WXOpenCustomerServiceChat.Req -> {
                    WXManager.log("企业微信 req ${bundle.toString()}")
                }
                is WXQRCodePay.Req -> {
                    WXManager.log("扫码支付 req ${bundle.toString()}")
                }
            }
        }
    }

    // 第三方应用发送到微信的请求处理后的响应结果，将回调到onResp方法
    override fun onResp(baseResp: BaseResp?) {
        WXManager.log("onResp")
        baseResp?.apply {
            val bundle = Bundle()
            baseResp.toBundle(bundle)
            when (baseResp) {
                is SendAuth.Resp -> {
                    // The bundle carries the authorization code, so it is not logged.
                    WXManager.log("登录 resp")
                    // A null code posts no event, so login subscribers receive nothing for that
                    // response.
                    baseResp.code?.let { code ->
                        EventBus.getDefault().post(WechatAuthCodeEvent(authCode = code))
                    }
                }
                is PayResp -> {
                    WXManager.log("支付 resp ${bundle.toString()}")
                    // errCode and errStr are passed through unchanged; subscribers decide what
                    // they mean.
                    EventBus.getDefault().post(PayResultEvent(code = baseResp.errCode, description = baseResp.errStr))
                }
                is WXLaunchMiniProgram.Resp -> {
                    WXManager.log("小程序 resp ${bundle.toString()}")
                }
                is WXOpenCustomerServiceChat.Resp -> {
                    WXManager.log("企业微信 resp ${bundle.toString()}")
                }
                is WXQRCodePay.Resp -> {
                    WXManager.log("扫码支付 resp ${bundle.toString()}")
                }
            }
        }
        // finish runs for every response, including a null or unlisted one, whereas onReq never
        // finishes the activity.
        finish()
    }

}
