package app.utils

import android.content.Context

/**
 * 获取dimen中数值的信息
 */
fun Context.getDimen(id: Int): Float = resources.getDimension(id)
