package app.dialog

import android.app.AlertDialog
import android.content.Context

/**
 * A question with its own two answers: confirm runs onConfirm, cancel just closes.
 */
class ConfirmDialog(
    context: Context,
    message: String,
    confirmText: String,
    cancelText: String,
    onConfirm: () -> Unit
) {
    private val dialog = AlertDialog.Builder(context)
        .setMessage(message)
        .setPositiveButton(confirmText) { _, _ -> onConfirm() }
        .setNegativeButton(cancelText, null)
        .create()

    fun show() = dialog.show()
}
