package app.utils

/**
 * Reads an Android system property (android.os.SystemProperties is hidden, so through reflection);
 * null when it can't be read.
 */
object SystemPropUtils {
    fun getProperty(key: String): String? = try {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, key) as String?
    } catch (e: Exception) {
        null
    }
}
