package sdk

import android.content.Context
import app.utils.isTablet

/**
 * The app's key-value settings, kept in SharedPreferences, and the device values that Flutter and
 * the back end read. The Application calls init before anything else reads it.
 */
object SdkSettings {
    private const val PREFS_NAME = "sdk_settings"
    private lateinit var context: Context

    private val prefs get() = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    /** SharedPreferences keeps no double, so a Double is stored as its bits. */
    fun put(key: String, value: Any) {
        val editor = prefs.edit()
        when (value) {
            is Long -> editor.putLong(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Double -> editor.putLong(key, value.toRawBits())
            is String -> editor.putString(key, value)
            else -> throw IllegalArgumentException("Unsupported value type: ${value.javaClass}")
        }
        editor.apply()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, defaultValue: T): T {
        val prefs = prefs
        if (!prefs.contains(key)) return defaultValue
        return when (defaultValue) {
            is Long -> prefs.getLong(key, defaultValue)
            is Int -> prefs.getInt(key, defaultValue)
            is Boolean -> prefs.getBoolean(key, defaultValue)
            is Double -> Double.fromBits(prefs.getLong(key, 0))
            is String -> prefs.getString(key, defaultValue)
            else -> throw IllegalArgumentException("Unsupported value type: ${defaultValue?.javaClass}")
        } as T
    }

    /** The device type: 2 on a tablet, 1 on a phone. */
    fun longValue(): Int = if (context.isTablet()) 2 else 1
}
