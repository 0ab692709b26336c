/*
 * Immutable value with a default for every property, so CaptchaInitEntityJsonAdapter can still
 * build one when JSON keys are missing.
 */
package com.dorrerix.sdk.common.captha.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class CaptchaInitEntity(
    val ticket: String = "", val type: Int = 0, val captchaId: String = "", val rawContent: String = ""
)
