/*
 * View helpers that edit layout params in place and reassign them so the view lays out again, plus
 * visibility toggles.
 */
package app.utils

import android.view.View
import android.view.ViewGroup

/**
 * 设置外边距
 */
fun View.setMargins(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
    // The cast throws ClassCastException when the params carry no margins. Sides that are not
    // passed are reset to 0, not kept.
    val params = this.layoutParams as ViewGroup.MarginLayoutParams

    params.setMargins(left, top, right, bottom)
    this.layoutParams = params
}

/**
 * 设置宽度
 */
fun View.setWidth(width: Int) {
    val layoutParams = layoutParams
    layoutParams.width = width
    // Reassigning the layout params makes the view request a new layout.
    setLayoutParams(layoutParams)
}

/**
 * 设置View是否可见
 * @param isVisible true为可见，false为不可见
 */
fun View.setVisible(isVisible: Boolean) {
    if (isVisible) show() else hide()
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    // Uses GONE rather than INVISIBLE, so a hidden view takes no space in the layout.
    visibility = View.GONE
}

/**
 * 设置宽度信息（单位px）
 */
fun View.setWidthPx(width: Float) {
    // Truncates toward zero, e.g. 12.9f becomes 12.
    setWidth(width.toInt())
}
