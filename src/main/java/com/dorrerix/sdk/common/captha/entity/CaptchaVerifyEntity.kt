/*
 * Immutable value with defaults for all three properties, read and written by
 * CaptchaVerifyEntityJsonAdapter.
 */
package com.dorrerix.sdk.common.captha.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class CaptchaVerifyEntity(
    val retry: Boolean = false, val success: Boolean = false, val ticket: String = ""
)
