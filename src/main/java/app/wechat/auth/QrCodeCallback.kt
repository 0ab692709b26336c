package app.wechat.auth

/**
 * 微信登录回调接口
 */
interface QrCodeCallback {

    /**
     * 获取二维码回调
     */
    fun onQrCode(bytes: ByteArray)

    /**
     * 错误回调
     */
    fun onError(message: String)
}
