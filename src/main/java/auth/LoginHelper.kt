package auth

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.dorrerix.aliauth.OneKeyLogin
import com.dorrerix.partnertrainingai.R
import com.mobile.auth.gatewayauth.AuthUIConfig
import log.DebugLog
import pigeon.onekeylogin.OneKeyLoginPigeon.LoginUiConfig

/**
 * The app's one-key login: the page as Dart describes it (applyConfig), and what comes of it handed
 * to the listeners. The SDK's own back/cancel clicks count as back.
 */
class LoginHelper(activity: Activity) : OneKeyLogin(activity) {
    private var config: LoginUiConfig? = null
    private var onToken: ((String) -> Unit)? = null
    private var onFailure: ((String) -> Unit)? = null
    private var onSwitchLogin: (() -> Unit)? = null
    private var onClose: (() -> Unit)? = null
    private var onBack: (() -> Unit)? = null

    fun setOnTokenListener(listener: (String) -> Unit) { onToken = listener }

    fun setOnFailureListener(listener: (String) -> Unit) { onFailure = listener }

    fun setOnSwitchLoginListener(listener: () -> Unit) { onSwitchLogin = listener }

    fun setOnCloseListener(listener: () -> Unit) { onClose = listener }

    fun setOnBackListener(listener: () -> Unit) { onBack = listener }

    fun applyConfig(config: LoginUiConfig) {
        this.config = config
    }

    override fun onLoginSuccess(token: String) {
        onToken?.invoke(token)
    }

    override fun onLoginFailed(msg: String) {
        onFailure?.invoke(msg)
    }

    override fun onAuthPageShown() {
        DebugLog.d("LoginHelper auth page shown")
    }

    override fun onUserCancel() {
        super.onUserCancel()
        onBack?.invoke()
    }

    override fun getLayoutRes(): Int = R.layout.layout_one_key_login

    // 切换登录方式、关闭按钮
    override fun onCustomViewCreated(view: View) {
        view.findViewById<TextView>(R.id.tv_switch_login)!!.apply {
            text = config?.changePhoneText
            setOnClickListener { onSwitchLogin?.invoke() }
        }
        view.findViewById<View>(R.id.iv_close)!!.apply {
            visibility = if (config?.showCloseBtn == true) View.VISIBLE else View.GONE
            setOnClickListener { onClose?.invoke() }
        }
    }

    override fun AuthUIConfig.Builder.configureUi(): AuthUIConfig.Builder {
        val config = config ?: return this
        val names = config.protocolNames.orEmpty()
        return setLogoImgPath(config.appIcon)
            .setSloganText(config.appName)
            .setSloganTextColor(config.appNameTextColor.toInt())
            .setLogBtnText(config.loginBtnTitle)
            .setLogBtnTextColor(config.loginBtnTextColor.toInt())
            .setAppPrivacyOne(names.getOrElse(0) { "《用户协议》" }, config.userAgreementUrl)
            .setAppPrivacyTwo(names.getOrElse(1) { "《隐私政策》" }, config.privacyUrl)
            .setPrivacyState(config.defaultChecked ?: false)
            .setSwitchAccHidden(true)
    }
}
