/*
 * Builds locale tags such as zh_CN, or just the language when the country is empty, and reads the
 * current configuration's primary language code.
 */
package app.utils

import android.content.Context

import java.util.Locale

/**
 * 获取语言标签
 */
fun Locale.languageStr() = buildString {
    append(language)
    if (country.isNotEmpty()) {
        append("_").append(country)
    }
}

/**
 * 获取当前设置的语言种类
 */
fun Context.getLanguageCode(): String {
    val config = resources.configuration
    return config.locale.language
}
