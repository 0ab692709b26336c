/*
 * Gives Flutter typed put and get access to key-value settings held in SdkSettings, with the
 * caller's default passed through on every get. It also answers read-only identity values such as
 * token, version, app name, device id, push token, channel and package name. saveToken
 * additionally reports push tokens again, and setLanguageType maps Flutter's language enum onto
 * LanguageManager's.
 */
package app.flutter.bridge

import app.utils.LanguageManager
import app.utils.LanguageType
import base.plugin.ActivityHolder
import config.AppConfig
import push.PushInitializer
import app.pigeon.BaseValueMessages
import sdk.SdkSettings

/**
 * Flutter 与原生的属性互通
 */
class SettingsHandler : ActivityHolder(), BaseValueMessages.BaseValueApi {

    /**
     * Flutter integers arrive as Long, so ints are stored and read back as Long values.
     */
    override fun saveInt(key: String, value: Long) {
        SdkSettings.put(key, value)
    }

    override fun isDebug(): Boolean = SdkSettings.isDebug()

    override fun saveBool(key: String, value: Boolean) {
        SdkSettings.put(key, value)
    }

    override fun getInt(key: String, defaultValue: Long): Long = SdkSettings.get(key, defaultValue)

    override fun getBool(key: String, defaultValue: Boolean): Boolean =
        SdkSettings.get(key, defaultValue)

    override fun saveString(key: String, value: String) {
        SdkSettings.put(key, value)
    }

    override fun getString(key: String, defaultValue: String): String = SdkSettings.get(key, defaultValue)

    override fun saveDouble(key: String, value: Double) {
        SdkSettings.put(key, value)
    }

    /** Once the user is signed in, each vendor push token held is reported again. */
    override fun saveToken(token: String) {
        // The token is saved before push tokens are reported again through the application-wide
        // context.
        SdkSettings.saveToken(token)
        PushInitializer.reportPushTokenAll(AppConfig.context)
    }

    override fun getToken(): String = SdkSettings.token()

    override fun getVersion(): String = SdkSettings.version()

    override fun getAppName(): String {
        return SdkSettings.appName()
    }

    override fun getDevicesId(): String {
        return SdkSettings.devicesId()
    }

    override fun getPushToken(): String {
        return SdkSettings.pushToken()
    }

    override fun getDevicesType(): Long {
        // SdkSettings gives an Int, which is widened to Long for Flutter.
        return SdkSettings.deviceType().toLong()
    }

    override fun getChannel(): String {
        return SdkSettings.channel()
    }

    override fun getAppPackage(): String {
        // Returns "" when no activity is attached.
        return currentActivity?.packageName ?: ""
    }

    override fun getDouble(key: String, defaluValue: Double): Double =
        SdkSettings.get(key, defaluValue)

    /**
     * The host debug flag is answered with SdkSettings.isDebug.
     */
    override fun isHostDebug(): Boolean = SdkSettings.isDebug()

    override fun setLanguageType(languageType: BaseValueMessages.LanguageType) {
        // The when covers every Flutter enum value, so a new one won't compile until it is mapped
        // here. AUTO maps to DEFAULT.
        LanguageManager.setLanguageType(when (languageType) {
            BaseValueMessages.LanguageType.ZH -> LanguageType.ZH
            BaseValueMessages.LanguageType.EN -> LanguageType.EN
            BaseValueMessages.LanguageType.AUTO -> LanguageType.DEFAULT
        })
    }
}
