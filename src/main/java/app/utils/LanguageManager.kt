/*
 * Stores the chosen UI language in AppConfig under key_language_type and reads it back, defaulting
 * to zh. saveSystemLanguage separately records the default locale's tag under key_language.
 */
package app.utils

import android.content.res.Resources
import config.AppConfig

import java.util.Locale

/**
 * 多语言配置管理器
 */
internal object LanguageManager {
    fun setLanguageType(type: LanguageType) {
        AppConfig.putString("key_language_type", if (type == LanguageType.DEFAULT) {
            // DEFAULT is resolved at save time: a system language of zh stores zh, and anything
            // else (e.g. fr) stores en. The stored value is therefore never default.
            val systemLan = Resources.getSystem().configuration.locales[0].language
            if (systemLan == LanguageType.ZH.value) LanguageType.ZH.value else LanguageType.EN.value
        } else {
            type.value
        })
    }

    /** 返回带当前语言类型的标识 */
    fun getLocaleTag(): String {
        // Produces the app id, a colon and the stored language, e.g. "<appId>:en".
        return AppConfig.getAppId() + ":" + getLanguageType()
    }

    fun getLanguageType(): String {
        return AppConfig.getString(
            "key_language_type",
            LanguageType.ZH.value
        )
    }

    fun isEnglish(): Boolean = getLanguageType() == LanguageType.EN.value

    fun saveSystemLanguage() {
        // Stores a tag such as zh_CN; OssRequestBuilder sends this value as the qz-lang header.
        AppConfig.putString("key_language", Locale.getDefault().languageStr())
    }
}
