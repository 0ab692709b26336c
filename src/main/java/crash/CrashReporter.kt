package crash

import android.util.Log
import app.privacy.PrivacyConsent
import log.LogUtil

/**
 * The app's crash reports: each goes to the back end's crash log (LogUtil.uploadLog) with the user
 * id Flutter set. Reporting starts once the user has agreed to the privacy policy.
 */
object CrashReporter {
    private var userId = ""

    fun setUserId(userId: String) {
        this.userId = userId
    }

    fun isInitialized(): Boolean = PrivacyConsent.isPermissionGranted

    fun report(e: Throwable) {
        if (!isInitialized()) return
        LogUtil.uploadLog("userId: $userId\n${Log.getStackTraceString(e)}")
    }
}
