/*
 * Parses a hex color string, with or without a leading #, into an Android color int.
 */
package app.utils

import android.graphics.Color

/**
 * 将十六进制颜色字符串转换为颜色
 * 支持如：#FFFFFF、FFFFFF格式
 * @return 对应的颜色
 */
fun String.toColor(): Int {
    return Color.parseColor("#${if (this.contains("#")) this.replace("#", "") else this}")
}
