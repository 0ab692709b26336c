/*
 * Formats a Double with exactly size decimal places, e.g. 2.5 with size 2 gives "2.50".
 */
package app.utils

import java.text.DecimalFormat

/**
 * double类型格式化为size位小数
 * @return 格式化后的字符串
 */
fun Double.formatDouble(size: Int): String {
    val format =
        DecimalFormat("#####0").apply { minimumFractionDigits = size; maximumFractionDigits = size }
    return format.format(this)
}
