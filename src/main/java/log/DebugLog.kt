package log

import android.util.Log

/**
 * The app's debug log: every line goes to logcat under the tag "DebugLog".
 */
object DebugLog {
    private const val TAG = "DebugLog"

    fun log(msg: String) {
        Log.d(TAG, msg)
    }

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun logMessage(msg: String) {
        Log.i(TAG, msg)
    }

    fun logException(e: Throwable) {
        Log.e(TAG, e.message ?: e.toString(), e)
    }
}
