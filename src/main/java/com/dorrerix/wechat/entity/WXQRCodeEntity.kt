package com.dorrerix.wechat.entity

/**
 * The server's signature for a WeChat QR login (DiffDevOAuth.auth).
 */
data class WXQRCodeEntity(
    val nonceStr: String = "",
    val timestamp: String = "",
    val signature: String = ""
)
