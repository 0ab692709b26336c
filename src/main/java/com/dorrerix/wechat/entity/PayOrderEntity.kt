package com.dorrerix.wechat.entity

import com.squareup.moshi.JsonClass

/**
 * 微信支付订单
 * @property orderNo 订单号
 */
@JsonClass(generateAdapter = true)
data class PayOrderEntity(
    val orderNo: String = ""
)
