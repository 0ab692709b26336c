/*
 * Answers Flutter security calls by forwarding each one to SecurityUtil's shared instance or to
 * CaptchaUtil. These calls cover signature checks, file and string crypto, and captcha flows.
 * Apart from verifyRequest, every call runs inside GlobalScope.launchSafe and replies through its
 * callback only when that work ends.
 */
package app.flutter.bridge

import app.utils.launchSafe
import base.plugin.ActivityHolder
import app.pigeon.SecurityApi
import app.pigeon.SecurityCallback as ResultCallback
import captcha.CaptchaUtil
import com.dorrerix.security.SecurityUtil
import kotlinx.coroutines.GlobalScope

class SecurityPigeonImpl : ActivityHolder(), SecurityApi {

    override fun verifyRequest(content: String, sign: String, result: ResultCallback<Boolean>) {
        // Verification runs on the calling thread and replies at once.
        result.reply(SecurityUtil.instance.verify(content, sign))
    }

    override fun decryptFileWithPath(
        encryptedFilePath: String,
        decryptedFilePath: String,
        result: ResultCallback<Void>
    ) {
        GlobalScope.launchSafe {
            SecurityUtil.instance.decryptFileWithPath(encryptedFilePath, decryptedFilePath)
            // Replying null signals completion only after decryption has returned.
            result.reply(null)
        }
    }

    override fun captchaSMS(mobile: String, bind: Boolean, result: ResultCallback<String>) {
        GlobalScope.launchSafe {
            // For example, bind true picks the "bind" captcha type and false picks "sms_code"; the
            // captcha's result string goes back to Dart unchanged.
            val type = if (bind) "bind" else "sms_code"
            CaptchaUtil.captcha(
                activity!!,
                type,
                mobile,
                { result.reply(it) }
            )
        }
    }

    override fun decryptSmartScore(bytes: ByteArray, result: ResultCallback<ByteArray>) {
        // The decrypted bytes are passed back as returned, with no check here.
        GlobalScope.launchSafe {
            result.reply(SecurityUtil.instance.decryptSmartScore(bytes))
        }
    }

    override fun encryptString(str: String, result: ResultCallback<String>) {
        GlobalScope.launchSafe {
            result.reply(SecurityUtil.instance.encryptString(str))
        }
    }

    override fun decryptString(str: String, result: ResultCallback<String>) {
        GlobalScope.launchSafe {
            result.reply(SecurityUtil.instance.decryptString(str))
        }
    }

    override fun destroyAccountKey(result: ResultCallback<String>) {
        // Uses the "close_account" captcha type and gives no mobile number.
        GlobalScope.launchSafe {
            // 手机号参数使用默认值
            CaptchaUtil.captcha(
                activity!!,
                "close_account",
            ) { result.reply(it) }
        }
    }
}
