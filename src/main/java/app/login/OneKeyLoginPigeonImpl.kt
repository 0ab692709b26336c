package app.login

import androidx.lifecycle.lifecycleScope
import auth.LoginHelper
import base.OneKeyLoginBase
import channel.Messenger
import kotlinx.coroutines.launch
import util.showToast

class OneKeyLoginPigeonImpl : OneKeyLoginBase(), FlutterApi.Host {

    var messenger: Messenger? = null
    private var loginHelper: LoginHelper? = null

    /**
     * The visible flag is not used; any visibility change releases the current helper.
     */
    fun dismissLoginPage(visible: Boolean) {
        loginHelper?.release()
    }

    override fun onLoginPageVisibilityChanged(visible: Boolean) {
        dismissLoginPage(visible)
    }

    fun startOneKeyLogin(config: FlutterApi.LoginConfig) {
        // Throws if activity is null when login starts.
        val loginHelper = LoginHelper(activity!!)
        loginHelper.setOnTokenListener { token ->
            FlutterApi.Client(messenger).onTokenReceived(token) { }
            // Releases the helper held in the field, which a later start call may have replaced.
            this.loginHelper?.release()
        }
        loginHelper.setOnFailureListener { message ->
            this.loginHelper?.release()
            activity?.showToast("一键登录失败，唤起登录页面")
            FlutterApi.Client(messenger).onLoginFailed(message) { }
        }
        loginHelper.setOnSwitchLoginListener { FlutterApi.Client(messenger).onSwitchLogin { } }
        loginHelper.setOnCloseListener { FlutterApi.Client(messenger).onClose { } }
        loginHelper.setOnBackListener { FlutterApi.Client(messenger).onBack { } }
        // Stored before init so the listeners and the coroutine reach it through the field.
        this.loginHelper = loginHelper
        loginHelper.applyConfig(config)
        // Without a lifecycle owner, the helper is configured but init never runs.
        lifecycleOwner?.lifecycleScope?.launch {
            this@OneKeyLoginPigeonImpl.loginHelper?.init()
        }
    }

    override fun startLogin(config: FlutterApi.LoginConfig) {
        startOneKeyLogin(config)
    }

}
