/*
 * Payment parameters in which every field has a default, so any key may be missing from JSON. The
 * packageX property is read from and written to the JSON key package, since package is a reserved
 * word in Kotlin.
 */
package com.dorrerix.wechat.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WXPayEntity(
    val appId: String = "",
    val nonceStr: String = "",
    val tradeType: String = "",
    @Json(name = "package")
    val packageX: String = "",
    val sign: String = "",
    val prepayId: String = "",
    val mchId: String = "",
    val timestamp: String = "",
    val codeUrl: String = "",
    val price: Double = 0.0
)
