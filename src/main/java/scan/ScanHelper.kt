package scan

import android.app.Activity
import android.content.Intent
import log.DebugLog

/**
 * Receives every activity result of MainActivity for the scan flow. No scan screen is started in
 * this app's native code, so a result is only logged.
 */
object ScanHelper {
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        DebugLog.d("ScanHelper onActivityResult $requestCode $resultCode")
    }
}
