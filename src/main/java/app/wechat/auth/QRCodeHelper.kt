/*
 * Fetches login signature parameters from the server, then starts the WeChat OAuth SDK's
 * scan-to-login flow and relays its results. QR image bytes and error messages go to the
 * registered QrCodeCallback, while a successful auth code is posted on the EventBus as a
 * WechatAuthCodeEvent. getQRCode first calls cancelLogin, so scope, job and the SDK listener serve
 * one login attempt at a time. setCallback should be called before getQRCode, because callback is
 * read only when the SDK reports back.
 */
package app.wechat.auth

import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory
import com.tencent.mm.opensdk.diffdev.OAuthErrCode
import com.tencent.mm.opensdk.diffdev.OAuthListener
import com.dorrerix.wechat.WXManager
import com.dorrerix.wechat.entity.WXQRCodeEntity
import event.WechatAuthCodeEvent
import app.http.ApiConfig
import app.request.ApiRequest
import app.request.RequestParams
import app.request.await
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import app.utils.launchSafe
import org.greenrobot.eventbus.EventBus

/**
 * 微信授权登录
 */
class QRCodeHelper {
    /**
     * Main-thread scope for the current attempt; cancelLogin sets it to null.
     */
    private var scope: CoroutineScope? = null
    private var callback: QrCodeCallback? = null
    /**
     * The coroutine launched by getQRCode; cancelling it stops a signature request that has not
     * yet returned.
     */
    private var job: Job? = null

    fun getQRCode() {
        cancelLogin()
        val diffDevOAuth = DiffDevOAuthFactory.getDiffDevOAuth()
        scope = CoroutineScope(Dispatchers.Main)
        job =
            scope?.launchSafe {
                // 向服务端请求生成二维码所需的签名参数
                val entity = withContext(Dispatchers.IO) {
                    // Runs on IO and awaits a WXQRCodeEntity. Its nonceStr, timestamp and
                    // signature feed the SDK auth call below.
                    ApiRequest(
                        RequestParams(ApiConfig.baseUrl() + "/login/wx/qrcode/signature", emptyMap(), true, false)
                    ).await<WXQRCodeEntity>()
                }
                // Safe call: if the factory returned null, auth never starts and no callback
                // fires.
                diffDevOAuth?.auth(
                    WXManager.getAppId(),
                    "snsapi_userinfo",
                    entity.nonceStr,
                    entity.timestamp,
                    entity.signature,
                    object : OAuthListener {
                        // Each outcome except OK with a non-null code is logged and then falls
                        // through to the generic error at the end. A null errCode takes the else
                        // branch.
                        override fun onAuthFinish(
                            errCode: OAuthErrCode?,
                            authCode: String?
                        ) {
                            // The auth code itself is masked in the log.
                            log.DebugLog.tag("OAuthListener").info(
                                "onAuthFinish,OAuthErrCode->$errCode ,authCode->${if (authCode == null) "null" else "***"}"
                            )
                            val content = when (errCode) {
                                OAuthErrCode.WechatAuth_Err_NormalErr -> {
                                    "登录失败,一般错误"
                                }

                                OAuthErrCode.WechatAuth_Err_NetworkErr -> {
                                    callback?.onError("登录失败,网络错误")
                                    "登录失败,网络错误"
                                }

                                OAuthErrCode.WechatAuth_Err_JsonDecodeErr -> {
                                    "json解码失败"
                                }

                                OAuthErrCode.WechatAuth_Err_Timeout -> {
                                    callback?.onError("登录失败，超时错误")
                                    "登录失败，超时错误"
                                }

                                OAuthErrCode.WechatAuth_Err_OK -> {
                                    // 授权成功时通过事件分发授权码
                                    if (null != authCode) {
                                        EventBus.getDefault().post(WechatAuthCodeEvent(authCode))
                                        log.DebugLog.tag("OAuthListener").info("登录成功,code=***")
                                        // Returning here skips the generic error report below, so
                                        // success reaches listeners only through the event.
                                        return
                                    } else {
                                        "登录成功,code=$authCode"
                                    }
                                }

                                OAuthErrCode.WechatAuth_Err_Cancel -> {
                                    "用户取消"
                                }

                                else -> {
                                    ""
                                }
                            }
                            log.DebugLog.tag("OAuthListener").info(content)
                            // Reached for every error code, including cancel.
                            callback?.onError("登陆失败, 请刷新重试")
                        }

                        override fun onAuthGotQrcode(qrcode: String?, bytes: ByteArray?) {
                            log.DebugLog.tag("OAuthListener").info("imgBuf  ->  $bytes")
                            log.DebugLog.log("devon log wechatGetCodeByQR ===5  ${bytes == null}")
                            if (null != bytes) {
                                // The bytes are handed to the callback unchanged for the caller to
                                // display.
                                callback?.onQrCode(bytes)
                            } else {
                                callback?.onError("获取二维码失败, 请刷新重试")
                            }
                        }

                        override fun onQrcodeScanned() {
                            log.DebugLog.tag("OAuthListener").info("onQrcodeScanned")
                        }
                    }
                )
            }
    }

    /**
     * Cancels the pending job and detaches the SDK listener, so a previous attempt's callbacks do
     * not reach the current callback.
     */
    fun cancelLogin() {
        scope = null
        job?.cancel()
        job = null
        DiffDevOAuthFactory.getDiffDevOAuth().detach()
    }

    fun setCallback(callBack: QrCodeCallback) {
        this.callback = callBack
    }
}
