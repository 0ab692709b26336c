/*
 * Keeps one global, nullable View click callback that any caller can set or clear.
 */
package app.utils

import android.view.View

object ClickListenerHolder {
    var clickListener: ((View)->Unit)? = null
}
