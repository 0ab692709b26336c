/*
 * Each call forwards to SdkSettings. The save methods write through SdkSettings.put, partly via
 * the store helpers, and the get methods read with the caller's default, partly via the read
 * helpers. Integer values travel as Long in both directions. Language changes go to
 * LanguageManager, and the package name comes from the attached activity.
 */
package app.flutter.pigeon

import app.pigeon.BaseValueMessages
import app.utils.LanguageManager
import app.utils.LanguageType
import sdk.SdkSettings
import base.plugin.ActivityHolder as BasePigeonImpl

/**
 * Key-value and app-info API for Flutter, backed by SdkSettings.
 */
class PreferenceBridge: BasePigeonImpl(), BaseValueMessages.BaseValueApi {

    override fun saveBool(key: String, value: Boolean) {
        storeBoolean(key,value)
    }

    override fun saveString(key: String, value: String) {
        SdkSettings.put(key,value)
    }

    fun readBoolean(key: String, defaultValue: Boolean):Boolean = SdkSettings.get(key,defaultValue)
    /**
     * Converted with toLong, because the Flutter side receives device type as Long.
     */
    fun readDeviceType():Long = SdkSettings.deviceType().toLong()
    fun readDouble(key: String, defaultValue: Double):Double = SdkSettings.get(key,defaultValue)
    fun readLong(key: String, defaultValue: Long):Long = SdkSettings.get(key,defaultValue)
    fun isDebugMode():Boolean = SdkSettings.isDebug()
    fun readFirstLaunch():Boolean = SdkSettings.isFirstLaunch

    fun storeBoolean(key: String, value: Boolean){
        SdkSettings.put(key,value)
    }

    fun storeDouble(key: String, value: Double){
        SdkSettings.put(key,value)
    }

    fun storeLong(key: String, value: Long){
        SdkSettings.put(key,value)
    }

    override fun getBool(key: String, defaultValue: Boolean): Boolean = readBoolean(key,defaultValue)
    override fun getPushToken(): String = SdkSettings.pushToken()
    override fun getString(key: String, defaultValue: String): String = SdkSettings.get(key,defaultValue)
    override fun getToken(): String = SdkSettings.token()
    override fun getDevicesId(): String = SdkSettings.devicesId()
    override fun getChannel(): String = SdkSettings.channel()
    override fun isDebug(): Boolean = isDebugMode()
    override fun setLanguageType(languageType: BaseValueMessages.LanguageType) =
        LanguageManager.setLanguageType(LanguageType.values()[languageType.ordinal])
    override fun getDevicesType(): Long = readDeviceType()
    override fun getInt(key: String, defaultValue: Long): Long = readLong(key,defaultValue)

    override fun saveToken(token: String) {
        SdkSettings.saveToken(token)
    }

    /**
     * The host debug flag is the app's debug state, as isDebug reads it.
     */
    override fun isHostDebug(): Boolean = isDebugMode()
    override fun saveDouble(key: String, value: Double) {
        storeDouble(key,value)
    }

    override fun getAppName(): String = SdkSettings.appName()
    /**
     * Returns an empty string when no activity is attached.
     */
    override fun getAppPackage(): String = activity?.packageName ?: ""
    override fun getDouble(key: String, defaultValue: Double): Double = readDouble(key,defaultValue)
    override fun getVersion(): String = SdkSettings.version()
    override fun saveInt(key: String?, value: Long) {
        // A null key throws at key!! before anything is stored.
        storeLong(key!!,value)
    }
}
