package sdk

import android.content.Context
import android.content.pm.ApplicationInfo
import app.utils.MetaDataReader
import app.utils.isTablet
import java.util.TimeZone
import java.util.UUID

/**
 * The app's key-value settings, kept in SharedPreferences, and the device values that Flutter and
 * the back end read. The Application calls init before anything else reads it.
 */
object SdkSettings {
    private const val PREFS_NAME = "sdk_settings"
    private lateinit var context: Context

    private val prefs get() = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** True on the app's first start ever; read once at init. */
    var isFirstLaunch = false
        private set

    /**
     * Also stores the values that readers of AppConfig take by key (key_version, key_channel,
     * key_time_zone).
     */
    fun init(context: Context) {
        this.context = context.applicationContext
        isFirstLaunch = get(KEY_LAUNCHED, false).not()
        put(KEY_LAUNCHED, true)
        put(KEY_VERSION, context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "")
        put(KEY_CHANNEL, MetaDataReader.getMetaData(context, "CHANNEL") ?: "")
        put(KEY_TIME_ZONE, TimeZone.getDefault().id)
    }

    private const val KEY_LAUNCHED = "key_launched"
    private const val KEY_VERSION = "key_version"
    private const val KEY_CHANNEL = "key_channel"
    private const val KEY_TIME_ZONE = "key_time_zone"
    private const val KEY_DEVICE_ID = "key_device_id"
    private const val KEY_TOKEN = "key_token"
    const val KEY_PUSH_TOKEN = "key_push_token"

    fun version(): String = get(KEY_VERSION, "")

    fun channel(): String = get(KEY_CHANNEL, "")

    fun timezone(): String = get(KEY_TIME_ZONE, "")

    fun appName(): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    fun bundleId(): String = context.packageName

    /** The app key the back end knows this app by (manifest meta-data APP_KEY). */
    fun appKey(): String = MetaDataReader.getMetaData(context, "APP_KEY") ?: ""

    fun needDeviceId(): Boolean = true

    /** Made once, on first read, and kept. */
    @Synchronized
    fun devicesId(): String = get(KEY_DEVICE_ID, "").ifEmpty {
        UUID.randomUUID().toString().also { put(KEY_DEVICE_ID, it) }
    }

    fun token(): String = get(KEY_TOKEN, "")

    fun saveToken(token: String) = put(KEY_TOKEN, token)

    fun pushToken(): String = get(KEY_PUSH_TOKEN, "")

    fun isDebug(): Boolean = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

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
    fun deviceType(): Int = if (context.isTablet()) 2 else 1
}
