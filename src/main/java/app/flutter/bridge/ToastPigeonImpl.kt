/*
 * Shows toasts and one loading dialog on the current activity; loadingDialog is the state shared
 * by showLoading and hideLoading.
 */
package app.flutter.bridge

import android.util.Log
import app.utils.showToast
import base.plugin.ActivityHolder
import app.pigeon.ToastMessages.ToastApi as ToastHostApi
import pay.PayLoadingDialog as LoadingDialog

class ToastPigeonImpl: ActivityHolder(), ToastHostApi {
    private var loadingDialog: LoadingDialog ?= null

    override fun toast(message: String) {
        Log.d("ToastPigeonImpl", " message: $message $activity")
        activity?.run {
            showToast(message)
        }
    }

    override fun toastWithDuration(message: String, duration: Double) {
        // 使用安全调用确保 activity 不为 null
        if(duration >= 2.0) {
            // A duration of 2.0 or more passes false to showToast, and anything shorter passes
            // true; for example, 1.5 passes true.
            activity?.run {
                showToast(message, false)
            }
        }else {
            activity?.run {
                showToast(message, true)
            }
        }
    }

    override fun showLoading() {
        // 确保 dialog 状态正确
        if(loadingDialog?.isShowing == true) {
            // 如果已经在显示了，就不再显示
            return
        }
        // This is reached only when no dialog is showing; the reference is kept after show so that
        // hideLoading can dismiss it.
        activity!!.run {
            val dialog = LoadingDialog(this)
            dialog.show()
            loadingDialog = dialog
        }
    }

    override fun hideLoading() {
        // 隐藏 dialog
        loadingDialog?.dismiss()
        loadingDialog = null
    }
}
