package event

/**
 * Posted on EventBus when WeChat login (in the app or by scanning a QR code) gives an auth code.
 */
class WechatAuthCodeEvent(val authCode: String)
