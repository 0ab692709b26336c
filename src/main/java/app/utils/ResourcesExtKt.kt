/*
 * Forces the given Resources' font scale back to 1.0, ignoring the system font size setting, and
 * returns the same object.
 */
package app.utils

import android.app.Activity
import android.content.res.Configuration
import android.content.res.Resources

/**
 * 重置字体的大小值
 * @param res 待执行的资源
 */
fun Activity.resetFontScale(res: Resources) : Resources {
    val configuration = res.configuration
    if (res.configuration.fontScale != 1.0f) {
        configuration.fontScale = 1.0f
        res.updateConfiguration(configuration, res.displayMetrics)
    }
    return res
}
