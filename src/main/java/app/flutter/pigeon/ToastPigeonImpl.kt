/*
 * Shows loading dialogs and toasts on the activity that the inherited holder currently returns. A
 * single field tracks the loading dialog, and toasts are skipped when no activity is held.
 */
package app.flutter.pigeon

import android.util.Log
import app.pigeon.ToastMessages
import pay.PayLoadingDialog as LoadingDialog
import app.utils.showToast
import base.plugin.ActivityHolder as BasePigeonImpl

class ToastPigeonImpl : BasePigeonImpl(), ToastMessages.ToastApi {

    private var dialog: LoadingDialog? = null

    override fun showLoading() {
        // Calling showLoading again while the dialog is showing does nothing, so one hideLoading
        // closes it.
        if (dialog?.isShowing != true) {
            dialog = LoadingDialog(currentActivity()!!).apply { show() }
        }
    }

    override fun hideLoading() {
        dialog?.dismiss()
        dialog = null
    }

    override fun toast(message: String) {
        Log.d("ToastPigeonImpl", " message: $message ${currentActivity()}")
        currentActivity()?.let { it.showToast(message) }
    }

    fun showToastWithDuration(message: String, duration: Double) {
        // A duration of 2.0 or more passes false to showToast; a lower one, such as 1.5, passes
        // true.
        if (duration >= 2) {
            currentActivity()?.let { it.showToast(message, false) }
        } else {
            currentActivity()?.let { it.showToast(message, true) }
        }
    }

    override fun toastWithDuration(message: String, duration: Double) {
        return showToastWithDuration(message, duration)
    }

}
