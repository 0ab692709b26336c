/*
 * Opens a file for appending or truncating writes, and parses a string into a Date by pattern.
 */
package app.log.upload

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date

fun File.openOutputStream(append: Boolean) = FileOutputStream(this, append)

fun String.parseDate(format: String): Date = SimpleDateFormat(format).parse(this)
