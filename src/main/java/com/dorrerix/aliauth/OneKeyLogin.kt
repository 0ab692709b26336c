/*
 * Runs a one-key phone-number login through the gateway auth SDK for an activity. init fetches an
 * encrypted SDK key, configures PhoneNumberAuthHelper with the subclass's layout and UI, and
 * starts an environment check whose result reaches LoginTokenListener. That listener calls
 * startAuth, which swaps in its own listener and requests the token. Results reach the abstract
 * callbacks, and the activity must be a LifecycleOwner so that destroy can detach the listener.
 */
package com.dorrerix.aliauth

import android.app.Activity
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.dorrerix.security.SecurityUtil
import config.AppConfig
import app.request.ApiRequest
import app.request.RequestParams
import kotlinx.coroutines.suspendCancellableCoroutine
import log.DebugLog
import app.http.NetworkException
import app.http.ApiConfig
import kotlin.coroutines.resumeWithException

abstract class OneKeyLogin(val activity: Activity) {
    /**
     * Null until init finishes configuring the helper. While it is null, startAuth and release do
     * nothing.
     */
    var authHelper : PhoneNumberAuthHelper? = null

    init {
        // The cast throws at construction for an activity that is not a LifecycleOwner. After the
        // cast, activity is smart-cast, so lifecycle is accessible.
        activity as LifecycleOwner // 强制要求实现 LifecycleOwner
        activity.lifecycle.addObserver(
            OneKeyLoginLifecycleObserver()
        )
    }

    inner class OneKeyLoginLifecycleObserver : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            DebugLog.d("OneKeyLogin onDestroy")
            // Detaching the listener on destroy stops SDK results from reaching this object after
            // the activity is gone.
            authHelper?.setAuthListener(null)
        }
    }

    /**
     * Called after a successful token and by the default onUserCancel. It closes the SDK page and
     * clears pre-fetched info.
     */
    fun release() {
        authHelper?.quitLoginPage()
        authHelper?.clearPreInfo()
    }

    /**
     * Fetches the SDK key first, then configures the helper. authHelper is set only once it is
     * configured, so startAuth does nothing until then.
     */
    suspend fun init(){
        val url = ApiConfig.baseUrl() + "/base/sms/oauth/key"
        val params = emptyMap<String, Any>()
        val request: ApiRequest = ApiRequest(
            RequestParams(url, params, true, false)
        )
        // Cancelling the coroutine cancels the HTTP call through CallCancelHandler. A result that
        // is not an AuthEntity, including null, fails the cast below.
        val result = suspendCancellableCoroutine<Any?> { continuation ->
            try {
                val call = request.newCall()
                call.enqueue(NetworkCallback(continuation, request))
                continuation.invokeOnCancellation(CallCancelHandler(call)::onCancel)
            } catch (e: Exception) {
                continuation.resumeWithException(NetworkException(e.message ?: ""))
            }
        } as AuthEntity
        // The key arrives encrypted and is decrypted before setAuthSDKInfo receives it.
        val key = SecurityUtil.decryptString(result.key)
        // 初始化SDK
        val mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(
            activity, LoginTokenListener(this)
        )
        mPhoneNumberAuthHelper.userControlAuthPageCancel()
        mPhoneNumberAuthHelper.removeAuthRegisterXmlConfig();//移除自定义控件方法
        val authRegisterXmlConfig = AuthRegisterXmlConfig.Builder()
            .setLayout(getLayoutRes(), CustomViewDelegate(this)).build()
        mPhoneNumberAuthHelper.addAuthRegisterXmlConfig(authRegisterXmlConfig);
        val authUIConfigBuilder = AuthUIConfig.Builder(
        ).configureUi()
        mPhoneNumberAuthHelper.setAuthUIConfig(authUIConfigBuilder.create())
        // Click codes 700010 and 700011 both lead to onUserCancel; every other click code is only
        // logged.
        mPhoneNumberAuthHelper.setUIClickListener { s, context, s2 ->
            DebugLog.d("onKeyLogin setUIClickListener s: $s, s2: $s2")
            if (s == "700010") {
                onUserCancel()
            } else if (s == "700011") {
                onUserCancel()
            }
        }

        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(AppConfig.isLoggerEnabled())
        //设置secretKey
        mPhoneNumberAuthHelper.setAuthSDKInfo(key)
        // startAuth reads this field, so it is set before the check that may call it.
        authHelper = mPhoneNumberAuthHelper
        //check当前终端环境是否可以进行一键登录
        mPhoneNumberAuthHelper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN)
    }

    open fun onUserCancel(){
        release()
    }

    abstract fun onLoginSuccess(token: String)

    abstract fun onLoginFailed(msg: String)

    abstract fun onAuthPageShown()

    abstract fun getLayoutRes(): Int // 自定义授权页的布局

    abstract fun onCustomViewCreated(view: View) // 自定义授权页的按钮事件

    /**
     * Subclasses add their page settings to the builder and return it, and init calls create() on
     * the result.
     */
    abstract fun AuthUIConfig.Builder.configureUi() : AuthUIConfig.Builder

    /**
     * Replaces the listener given to getInstance, then requests the token with a 5000 ms timeout.
     */
    fun startAuth(){
        val mPhoneNumberAuthHelper = authHelper
        mPhoneNumberAuthHelper?.setAuthListener(object : TokenResultListener {
            override fun onTokenSuccess(s: String) {
                val tokenRet = TokenRet.fromJson(s)
                val code = tokenRet.code
                // 600000 delivers the token and then releases the page. 600001 only reports that
                // the page appeared, and other success codes are ignored.
                if (code == "600000") {
                    val token = tokenRet.token
                    //获取token成功
                    DebugLog.d("onKeyLogin success")
                    onLoginSuccess(token)
                    release()
                } else if (code.equals("600001")) {
                    DebugLog.d("onKeyLogin show page success")
                    onAuthPageShown()
                }
            }

            override fun onTokenFailed(s: String) {
                //隐藏登录加载
                authHelper?.hideLoginLoading()
                val code = TokenRet.fromJson(s).code
                // Loading is hidden on every failure, but the user's own 7xxxxx codes (cancel,
                // switch) never reach onLoginFailed.
                if (!code.startsWith("7") ) {
                    onLoginFailed(s)
                }
            }
        })
        mPhoneNumberAuthHelper?.getLoginToken(activity, 5000)
    }
}
