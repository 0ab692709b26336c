/*
 * Language choices whose value strings LanguageManager persists; DEFAULT is resolved to zh or en
 * before storing.
 */
package app.utils

/**
 * 语言类型
 */
internal enum class LanguageType(
    val value: String
) {
    ZH("zh"), EN("en"), DEFAULT("default");
}
