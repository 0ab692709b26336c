/*
 * Adds Context helpers for showing toasts, checking whether a package is installed and detecting
 * large screens.
 */
package app.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.view.Gravity
import android.widget.Toast

@SuppressLint("ShowToast")
fun Context.showToast(text: String, isShort: Boolean = true) {
    val toast = Toast.makeText(this, text, if (isShort) {
        Toast.LENGTH_SHORT
    } else {
        Toast.LENGTH_LONG
    })
    // Centers the toast on screen; showShortToast and showLongToast keep the default position.
    toast.setGravity(Gravity.CENTER, 0, 0)
    toast.show()
}

fun Context.showShortToast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

fun Context.showLongToast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_LONG).show()
}

/**
 * 判断对应包名的应用是否安装
 * @param packageName 带判断的包名
 * @return 是否安装
 */
fun Context.isPackageInstalled(packageName: String): Boolean {
    return try {
        packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        true
    } catch (e: Exception) {
        false
    }
}

/**
 * 判断设备是否为平板
 */
fun Context.isTablet(): Boolean {
    // Infix and binds tighter than >=, so the size bits are masked first. Large and xlarge layouts
    // count as tablet; a normal layout gives 2 >= 3, which is false.
    return resources.configuration.screenLayout and
            Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
}
