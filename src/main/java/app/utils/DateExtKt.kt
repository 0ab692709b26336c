package app.utils

import java.text.SimpleDateFormat
import java.util.Date

/**
 * 将毫秒数转换成指定的日期格式
 * @param format 日期格式字符串
 * @return 格式化后的时间字符串
 */
fun Long.formatDate(format: String): String {
    // A new formatter is made per call because SimpleDateFormat is not thread-safe. It uses the
    // default locale and time zone.
    val sdf = SimpleDateFormat(format)
    return sdf.format(Date(this))
}
