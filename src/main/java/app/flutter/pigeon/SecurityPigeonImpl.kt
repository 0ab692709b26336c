/*
 * Passes security and captcha requests from the messaging interface to SecurityUtil and
 * CaptchaUtil, and answers through the callback sent with each request. Every method except
 * verifyRequest starts a GlobalScope coroutine and replies from inside it. So the reply can come
 * after the method returns and on a thread other than the caller's. The captcha methods need a
 * current activity from the inherited holder and reply with the string the captcha flow returns.
 */
package app.flutter.pigeon

import app.pigeon.SecurityCallback as ReplyCallback
import app.pigeon.SecurityApi
import captcha.CaptchaUtil
import com.dorrerix.security.SecurityUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import base.plugin.ActivityHolder as BasePigeonImpl

class SecurityPigeonImpl : BasePigeonImpl(), SecurityApi {

    override fun encryptString(str: String, result: ReplyCallback<String>) {
        GlobalScope.launch {
            result.reply(SecurityUtil.encryptString(str))
        }
    }

    override fun decryptString(str: String, result: ReplyCallback<String>) {
        GlobalScope.launch {
            result.reply(SecurityUtil.decryptString(str))
        }

    }

    override fun destroyAccountKey(result: ReplyCallback<String>) {
        GlobalScope.launch {
            // If no activity is held, this throws inside the coroutine and the result is never
            // replied.
            val activity = currentActivity()!!
            CaptchaUtil.captcha(activity, "close_account") {
                result.reply(it)
            }
        }
    }

    override fun captchaSMS(mobile: String, bind: Boolean, result: ReplyCallback<String>) {
        GlobalScope.launch {
            val activity = currentActivity()!!
            CaptchaUtil.captcha(
                activity,
                if (bind) "bind" else "sms_code",
                mobile
            ) { result.reply(it) }
        }
    }

    override fun decryptFileWithPath(encryptedFilePath: String, decryptedFilePath: String, result: ReplyCallback<Void>) {
        GlobalScope.launch {
            SecurityUtil.decryptFileWithPath(encryptedFilePath, decryptedFilePath)
            // Replies null only after decryption returns, so the reply signals that the work is
            // done.
            result.reply(null)
        }
    }

    override fun decryptSmartScore(bytes: ByteArray, result: ReplyCallback<ByteArray>) {
        GlobalScope.launch {
            result.reply(SecurityUtil.decryptSmartScore(bytes))
        }
    }

    override fun verifyRequest(content: String, sign: String, result: ReplyCallback<Boolean>) {
        // Runs on the calling thread and replies before returning.
        result.reply(SecurityUtil.verify(content, sign))
    }

}
