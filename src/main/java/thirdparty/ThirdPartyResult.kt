package thirdparty

import android.content.Intent
import log.DebugLog

/**
 * Receives every activity result of MainActivity for third-party SDK screens. None of those SDKs
 * returns through an activity result in this app, so a result is only logged.
 */
object ThirdPartyResult {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        DebugLog.d("ThirdPartyResult onActivityResult $requestCode $resultCode")
    }
}
