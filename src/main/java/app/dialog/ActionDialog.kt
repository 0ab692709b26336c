package app.dialog

import android.app.AlertDialog
import android.content.Context

/**
 * Asks the user to go on with an action: content, then OK runs onClick, Cancel just closes.
 */
class ActionDialog(context: Context, content: String, onClick: () -> Unit) {
    private val dialog = AlertDialog.Builder(context)
        .setMessage(content)
        .setPositiveButton("确定") { _, _ -> onClick() }
        .setNegativeButton("取消", null)
        .create()

    fun show() = dialog.show()
}
