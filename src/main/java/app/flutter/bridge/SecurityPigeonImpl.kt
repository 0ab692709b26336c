package app.flutter.bridge

import app.utils.launchSafe
import base.plugin.ActivityHolder
import captcha.CaptchaVerifier
import com.dorrerix.security.SecurityUtil
import kotlinx.coroutines.GlobalScope
import pigeon.ResultCallback
import pigeon.SecurityApi

class SecurityPigeonImpl : ActivityHolder(), SecurityApi {

    override fun verifyRequest(content: String, sign: String, result: ResultCallback<Boolean>) {
        // Runs synchronously on the calling thread, unlike the other methods here.
        result.onResult(SecurityUtil.instance.verify(content, sign))
    }

    override fun decryptFileWithPath(
        encryptedFilePath: String,
        decryptedFilePath: String,
        result: ResultCallback<Void>
    ) {
        // The callback gets null only after decryption returns, so the caller can then read
        // decryptedFilePath.
        GlobalScope.launchSafe {
            SecurityUtil.instance.decryptFileWithPath(encryptedFilePath, decryptedFilePath)
            result.onResult(null)
        }
    }

    override fun captchaSMS(mobile: String, bind: Boolean, result: ResultCallback<String>) {
        // GlobalScope is not tied to the activity. activity is read when the coroutine runs and
        // must be non-null then.
        GlobalScope.launchSafe {
            // Binding sends "bind" and plain login sends "sms_code".
            val type = if (bind) "bind" else "sms_code"
            CaptchaVerifier.instance.sendCaptcha(
                activity!!,
                type,
                mobile,
                { result.onResult(it) }
            )
        }
    }

    override fun decryptSmartScore(bytes: ByteArray, result: ResultCallback<ByteArray>) {
        GlobalScope.launchSafe {
            result.onResult(SecurityUtil.instance.decryptSmartScore(bytes))
        }
    }

    override fun encryptString(str: String, result: ResultCallback<String>) {
        GlobalScope.launchSafe {
            result.onResult(SecurityUtil.instance.encryptString(str))
        }
    }

    override fun decryptString(str: String, result: ResultCallback<String>) {
        GlobalScope.launchSafe {
            result.onResult(SecurityUtil.instance.decryptString(str))
        }
    }

    override fun destroyAccountKey(result: ResultCallback<String>) {
        GlobalScope.launchSafe {
            // 手机号参数使用默认值
            CaptchaVerifier.instance.sendCaptcha(
                activity!!,
                "close_account",
            ) { result.onResult(it) }
        }
    }
}
