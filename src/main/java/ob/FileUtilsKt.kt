/*
 * Small File and String helpers: an output stream that can append, and date parsing by pattern.
 */
package ob

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date

fun File.openOutputStream(append: Boolean) = FileOutputStream(this, append)

fun String.parseDate(pattern: String) : Date?{
    val dateFormat = SimpleDateFormat(pattern)
    return dateFormat.parse(this)
}
