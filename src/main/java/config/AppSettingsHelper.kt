package config

import androidx.core.app.NotificationManagerCompat

/**
 * The app-level settings Flutter's misc API reads and clears: the cache, and whether the user lets
 * the app post notifications.
 */
object AppSettingsHelper {
    fun clearCache() {
        AppConfig.context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }

    fun isEnabled(): Boolean = NotificationManagerCompat.from(AppConfig.context).areNotificationsEnabled()
}
