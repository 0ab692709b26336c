/*
 * Serves Flutter host calls for one-key login. getToken builds a LoginHelper on the held activity,
 * forwards its token, failure, switch, close and back events to the Flutter API, and then starts
 * it in the activity's lifecycle scope. dismiss releases it. Only the latest helper is kept, and
 * starting again releases the previous one.
 */
package app.login

import androidx.lifecycle.lifecycleScope
import app.utils.showToast
import auth.LoginHelper
import base.plugin.ActivityHolder
import io.flutter.plugin.common.BinaryMessenger
import kotlinx.coroutines.launch
import pigeon.onekeylogin.OneKeyLoginPigeon

class OneKeyLoginPigeonImpl : ActivityHolder(), OneKeyLoginPigeon.HostApi {

    /**
     * Read each time an event is forwarded, so the value in use is the one held when the event
     * fires, not when login started.
     */
    var messenger: BinaryMessenger? = null
    private var loginHelper: LoginHelper? = null

    fun dismissLoginPage(visible: Boolean) {
        loginHelper?.release()
    }

    override fun dismiss(visible: Boolean) {
        dismissLoginPage(visible)
    }

    fun startOneKeyLogin(config: OneKeyLoginPigeon.LoginUiConfig) {
        // Throws if no activity is held when login starts.
        val loginHelper = LoginHelper(activity!!)
        loginHelper.setOnTokenListener { token ->
            OneKeyLoginPigeon.OneKeyLoginFlutterApi(messenger).onSuccess(token) { }
            // The helper is released after a token is delivered, just as it is after a failure, so
            // each helper serves a single attempt.
            loginHelper.release()
        }
        loginHelper.setOnFailureListener { message ->
            loginHelper.release()
            activity?.showToast("一键登录失败，唤起登录页面")
            OneKeyLoginPigeon.OneKeyLoginFlutterApi(messenger).onError(message) { }
        }
        loginHelper.setOnSwitchLoginListener { OneKeyLoginPigeon.OneKeyLoginFlutterApi(messenger).changeNumber { } }
        loginHelper.setOnCloseListener { OneKeyLoginPigeon.OneKeyLoginFlutterApi(messenger).clickBack { } }
        loginHelper.setOnBackListener { OneKeyLoginPigeon.OneKeyLoginFlutterApi(messenger).clickBack { } }
        // Stored before init so the coroutine reaches it through the field; the one it replaces is
        // released.
        this.loginHelper?.release()
        this.loginHelper = loginHelper
        loginHelper.applyConfig(config)
        // Without a lifecycle-aware activity the helper is configured but never initialized, so no
        // login page or callbacks follow.
        lifecycleActivity?.lifecycleScope?.launch {
            this@OneKeyLoginPigeonImpl.loginHelper?.init()
        }
    }

    override fun getToken(config: OneKeyLoginPigeon.LoginUiConfig) {
        startOneKeyLogin(config)
    }

}
