/*
 * A data class holding one string key, empty by default, with a Moshi-generated JSON adapter.
 */
package com.dorrerix.aliauth

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthEntity(val key: String = "")
