package notification

import app.privacy.PrivacyConsent

/**
 * Notifications come with push, which starts only once the user has agreed to the privacy policy;
 * until then the app asks for no notification permission.
 */
object NotificationHelper {
    fun isEnabled(): Boolean = PrivacyConsent.isPermissionGranted
}
