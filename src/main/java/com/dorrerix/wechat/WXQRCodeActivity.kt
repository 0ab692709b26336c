/*
 * Shows a WeChat QR code for logging in from another device and turns the result into an auth code
 * event. onCreate reads the app id, creates the diff-dev OAuth client and a MainScope, then
 * performAuth fetches a signature from the server off the main thread and passes it to auth. The
 * listener decodes the returned image bytes through ShowQrcodeTask, and onAuthFinish either posts
 * WechatAuthCodeEvent and finishes or shows an error. isLoading drives a loading dialog
 * throughout, and onDestroy detaches the client and cancels the scope, which also stops the jobs
 * started in it.
 */
package com.dorrerix.wechat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth
import com.tencent.mm.opensdk.diffdev.OAuthErrCode
import com.tencent.mm.opensdk.diffdev.OAuthListener
import com.dorrerix.wechat.databinding.ActivityQrCodeBinding
import com.dorrerix.wechat.entity.WXQRCodeEntity
import event.WechatAuthCodeEvent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import app.utils.observable
import app.utils.launchSafe
import app.utils.showToast
import log.DebugLog as Logger
import app.http.ApiConfig
import app.request.ApiRequest
import app.request.RequestParams
import app.request.await
import org.greenrobot.eventbus.EventBus
import pay.PayLoadingDialog

internal class WXQRCodeActivity: AppCompatActivity() {
    private lateinit var binding: ActivityQrCodeBinding
    /**
     * Holds the current image decode so a newer QR image can cancel the older decode before
     * starting its own.
     */
    private var qrcodeJob: Job?=null
    private var authApi: IDiffDevOAuth?=null
    private var authScope: CoroutineScope?=null
    private var authJob: Job?=null
    private var appId = ""
    private val loadingDialog by lazy {
        PayLoadingDialog(this)
    }
    /**
     * The dialog is shown or dismissed only when its state differs from the new value, so repeated
     * assignments of the same value make no extra calls.
     */
    var isLoading: Boolean by observable(false) { value ->
        if (value && !loadingDialog.isShowing) {
            loadingDialog.show()
        } else if (!value && loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    /**
     * Logs, toasts the given message or the default one, and clears loading; it does not close the
     * activity.
     */
    private fun showError(error: String? = null){
        WXManager.log("WXQRCodeActivity failed $error")
        showToast(error ?: "获取二维码失败, 请重试")
        isLoading = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let {
            it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            it.statusBarColor = Color.parseColor("#FF111324")
        }
        binding = ActivityQrCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra becomes an empty string, and an empty id finishes before the client and
        // scope exist, so the null-safe calls in onDestroy then do nothing.
        appId = intent.getStringExtra("APP_ID") ?: ""
        if(appId.isEmpty()){
            showError()
            Logger.warn("appId 为空")
            finish()
            return
        }
        authApi = DiffDevOAuthFactory.getDiffDevOAuth()
        authScope = MainScope()
        authJob?.let {
            it.cancel()
        }
        authJob = performAuth(appId)
        binding.ivClose.setOnClickListener {
            finish()
        }
        WXManager.log("WXQRCodeActivity onCreate")
    }

    /**
     * Returns null if authScope is null. isLoading is set in MainScope, the request runs on
     * Dispatchers.Default, and anything thrown before auth is called goes to onError, which logs
     * it and shows the default message.
     */
    private fun performAuth(appId: String) = authScope?.launchSafe(
        onError = {ex ->
            Logger.error(ex, "getQRCode failed")
            showError()
        }
    ) {
        isLoading = true
        val entity = withContext(Dispatchers.Default) {
            ApiRequest(
                RequestParams(ApiConfig.baseUrl() + "/login/wx/qrcode/signature", emptyMap(), true, false)
            ).await<WXQRCodeEntity>()
        }
        // Passes the scope "snsapi_userinfo" and the server's nonce, timestamp and signature.
        // Results arrive later through the listener below.
        authApi?.auth(appId, "snsapi_userinfo", entity.nonceStr, entity.timestamp, entity.signature, object: OAuthListener{

            // A non-null buffer cancels any earlier decode and starts a new one. A null buffer
            // cancels it and shows the refresh message.
            override fun onAuthGotQrcode(imgPath: String?, imgBuf: ByteArray?) {
                Logger.tag("OAuthListener").info("imgBuf  ->  $imgBuf")
                imgBuf?.let {
                    qrcodeJob?.let {
                        it.cancel()
                    }
                    qrcodeJob = authScope?.launchSafe (
                        onError = AuthErrorHandler(this@WXQRCodeActivity)::handleAuthError
                    ){
                        // Decode failures go to AuthErrorHandler, which ignores
                        // CancellationException, so replacing an older decode shows no toast.
                        ShowQrcodeTask(this@WXQRCodeActivity,imgBuf).run()

                    }
                }?: run {
                    qrcodeJob?.let {
                        it.cancel()
                    }
                    showError("获取二维码失败, 请刷新重试")
                }
            }

            override fun onQrcodeScanned() {
                Logger.tag("OAuthListener").info("onQrcodeScanned")
            }

            override fun onAuthFinish(errCode: OAuthErrCode?, authCode: String?) {
                // The auth code is a credential, so logs only show whether it is present
                val maskedCode = if (authCode == null) "null" else "***"
                WXManager.log("WXQRCodeActivity onAuthFinish errCode: $errCode, authCode: $maskedCode")
                Logger.tag("OAuthListener").info("onAuthFinish,OAuthErrCode->$errCode ,authCode->$maskedCode")
                // The when only builds a log string. Every path except OK with a code reaches
                // showError at the end, so timeout and network errors show their own message first
                // and then the generic one.
                val log = when(errCode){
                    OAuthErrCode.WechatAuth_Err_NormalErr->{
                        "登录失败,一般错误"
                    }
                    OAuthErrCode.WechatAuth_Err_Cancel->{
                        "用户取消"
                    }
                    OAuthErrCode.WechatAuth_Err_OK->{
                        // With a code, this posts the event, finishes and returns early, which
                        // skips the error. If the code is null, it falls through to the error
                        // path.
                        authCode?.let {
                            EventBus.getDefault().post(WechatAuthCodeEvent(authCode))
                            finish()
                            Logger.tag("OAuthListener").info("登录成功,code=$maskedCode")
                            return
                        } ?: "登录成功,code=$authCode"
                    }
                    OAuthErrCode.WechatAuth_Err_Timeout->{
                        showError("登录失败，超时错误")
                        "登录失败，超时错误"
                    }
                    OAuthErrCode.WechatAuth_Err_JsonDecodeErr->{
                        "json解码失败"
                    }
                    OAuthErrCode.WechatAuth_Err_NetworkErr->{
                        showError("登录失败,网络错误")
                        "登录失败,网络错误"
                    }
                    else->""
                }
                Logger.tag("OAuthListener").info(log)
                showError("登陆失败, 请刷新重试")
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        WXManager.log("WXQRCodeActivity onDestroy")
        // The listeners are removed and the client is detached before the scope is cancelled.
        authApi?.removeAllListeners()
        authApi?.detach()
        authScope?.let {
            it.cancel()
        }
    }

    companion object

    /**
     * decodeByteArray may return null for unreadable bytes. The non-null return type then throws,
     * and the caller's error handler receives that exception.
     */
    private class DecodeBitmapTask(private val bs: ByteArray){
        fun run(): Bitmap{
            return BitmapFactory.decodeByteArray(bs, 0, bs.size)
        }
    }

    /**
     * Decodes on Dispatchers.Default, then sets the image and clears loading on the calling
     * dispatcher, which is main when the task is launched from authScope.
     */
    private class ShowQrcodeTask(private val activity: WXQRCodeActivity, private val bs: ByteArray){
        suspend fun run(){
            val bitmap = withContext(Dispatchers.Default) {
                DecodeBitmapTask(bs).run()
            }
            activity.binding.ivQrCode.setImageBitmap(bitmap)
            activity.isLoading = false
        }
    }

    private class AuthErrorHandler(private val activity: WXQRCodeActivity){
        fun handleAuthError(it: Throwable) {
            if(it !is CancellationException){
                activity.showError("获取二维码失败, 请刷新重试")
            }
        }
    }
}
