package config

import android.content.Context
import app.utils.MetaDataReader
import sdk.SdkSettings

/**
 * The app's environment: base URL, channel, debug and dev flags, and string settings kept in
 * SdkSettings. Setting KEY_SERVER_URL points every request (base URL and the fixed hosts in the
 * code) at that server instead, as tests and the start do with the back-end stand-in.
 */
object AppConfig {
    const val KEY_SERVER_URL = "key_server_url"

    lateinit var context: Context
        private set

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun getString(key: String, defaultValue: String): String = SdkSettings.get(key, defaultValue)

    fun putString(key: String, value: String) = SdkSettings.put(key, value)

    /** The server every request goes to instead of its own host, or "" for none. */
    fun serverUrl(): String = getString(KEY_SERVER_URL, "")

    fun getBaseUrl(): String = MetaDataReader.getMetaData(context, "BASE_URL") ?: ""

    fun getChannel(): String = SdkSettings.channel()

    fun getToken(): String = SdkSettings.token()

    fun getPackageName(): String = context.packageName

    fun getAppId(): String = context.packageName

    fun isDebug(): Boolean = SdkSettings.isDebug()

    /** Debug builds talk to the dev servers. */
    fun isDevEnv(): Boolean = isDebug()

    fun isLoggerEnabled(): Boolean = isDebug()

    /** The OSS folder the app's log files go under. */
    fun logRootPath(): String = context.packageName
}
