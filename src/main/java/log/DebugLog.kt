package log

import android.util.Log

/**
 * The app's debug log: every line goes to logcat, under the tag "DebugLog" or the one given to
 * tag().
 */
object DebugLog {
    private const val TAG = "DebugLog"
    private val default = Tagged(TAG)

    fun log(msg: String) = default.d(msg)

    fun d(msg: String) = default.d(msg)

    fun debug(msg: String) = default.d(msg)

    fun info(msg: String) = default.info(msg)

    fun logMessage(msg: String) = default.info(msg)

    fun warn(msg: String) {
        Log.w(TAG, msg)
    }

    fun error(t: Throwable, msg: String) = default.error(t, msg)

    fun logException(e: Throwable) = default.error(e, e.message ?: e.toString())

    fun tag(tag: String) = Tagged(tag)

    class Tagged(private val tag: String) {
        fun d(msg: String) {
            Log.d(tag, msg)
        }

        fun debug(msg: String) = d(msg)

        fun info(msg: String) {
            Log.i(tag, msg)
        }

        fun error(t: Throwable, msg: String) {
            Log.e(tag, msg, t)
        }
    }
}

fun String.log() = DebugLog.log(this)

fun Throwable.logError() = DebugLog.logException(this)
