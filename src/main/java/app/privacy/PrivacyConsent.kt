package app.privacy

import sdk.SdkSettings

/**
 * The user's consent to the privacy policy, kept in SdkSettings.
 */
object PrivacyConsent {
    private const val KEY_PRIVACY_AGREED = "key_privacy_agreed"

    fun agreePrivacy() {
        SdkSettings.put(KEY_PRIVACY_AGREED, true)
    }

    val isPermissionGranted: Boolean
        get() = SdkSettings.get(KEY_PRIVACY_AGREED, false)
}
