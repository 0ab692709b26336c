package notification

import app.privacy.Static

/**
 * Notifications come with push, which starts only once the user has agreed to the privacy policy;
 * until then the app asks for no notification permission.
 */
object NotificationHelper {
    fun isEnabled(): Boolean = Static.isPermissionGranted
}
