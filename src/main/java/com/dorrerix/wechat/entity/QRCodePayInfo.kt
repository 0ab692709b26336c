/*
 * Payment prompt data: price and url are required, while the dialog texts and tips default to
 * fixed strings and can be reassigned.
 */
package com.dorrerix.wechat.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QRCodePayInfo(
    val price: Double,
    val url: String,
    var leaveDialogTitle: String = "支付未完成",
    var leaveDialogLeft: String = "放弃支付",
    var leaveDialogRight: String = "等待支付完成",
    var tips: String = "请打开微信扫一扫"
)
