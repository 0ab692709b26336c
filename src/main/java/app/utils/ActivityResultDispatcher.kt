package app.utils

import android.app.Activity
import android.content.Intent
import log.DebugLog

/**
 * Receives the activity results that reach the plugin host. No host API starts an activity for a
 * result, so a result is only logged.
 */
object ActivityResultDispatcher {
    fun dispatch(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        DebugLog.d("ActivityResultDispatcher ${activity.localClassName} $requestCode $resultCode")
    }
}
