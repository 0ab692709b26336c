/*
 * Runs a captcha check against a security service: captcha signs a scene request, posts it to
 * captcha/init and branches on the returned type. Type 0 passes the captcha id to the listener,
 * type 1 makes a second call to captcha/verify and passes its ticket on, and type 4 opens a web
 * view activity at the returned content. The listener is shared state on the singleton, so a later
 * captcha call replaces the callback of an earlier one still waiting.
 */
package captcha

import android.content.Context
import android.content.Intent
import com.dorrerix.sdk.common.captha.entity.CaptchaInitEntity
import com.dorrerix.sdk.common.captha.entity.CaptchaVerifyEntity
import com.dorrerix.sdk.common.captha.web.SecurityWebViewActivity
import com.dorrerix.security.SecurityUtil
import config.AppConfig
import log.DebugLog
import app.request.ApiRequest
import app.request.RequestParams
import app.request.await

object CaptchaUtil {

    private const val TAG = "CaptchaUtilLog"

    // Selects which of the two service domains the requests are sent to
    var usePrimaryDomain = true

    /**
     * Replaced on each captcha call; until then it is a callback that ignores its input.
     */
    var resultListener: (String) -> Unit = NoopStringCallback

    private val domainSuffix: String
        get() = if (usePrimaryDomain) "mainsite" else "altsite"

    private val baseUrl: String
        get() = "${if (AppConfig.isDevEnv()) "https://security-d." else "https://security."}$domainSuffix.example/"

    suspend fun captcha(context: Context, scene: String, params: String = "", success: (String) -> Unit) {
        resultListener = success
        val mutableMap = mutableMapOf<String, String>()
        mutableMap["scene"] = scene
        mutableMap["timestamp"] = System.currentTimeMillis().toString()
        if (params.isNotEmpty()) {
            mutableMap["params"] = params;
        }
        // The signature covers scene, timestamp and params only when non-empty; sign is added
        // afterwards, so it is not part of its own input.
        val signResult = SecurityUtil.signParams(mutableMap)
        DebugLog.log("$TAG signResult :$signResult  ${Thread.currentThread().name}")
        mutableMap["sign"] = signResult
        DebugLog.log("$TAG,captcha 1")
        val resultEntity = (
            ApiRequest(
                RequestParams(
                    "${baseUrl}captcha/init",
                    mutableMap,
                    true,
                    false
                )
            )
        ).await<CaptchaInitEntity>()
        // Any other type, or an empty id or content, ends without calling the listener.
        when (resultEntity.type) {
            0 -> {
                if (resultEntity.captchaId.isNotEmpty())
                    resultListener(resultEntity.captchaId)
            }
            1 -> {
                verify(resultEntity.ticket, resultEntity.rawContent)
            }
            4 -> {
                val extraData = resultEntity.rawContent
                if (extraData.isNotEmpty()) {
                    val intent = Intent(context, SecurityWebViewActivity::class.java)
                    intent.putExtra("extra_web_view_url", extraData)
                    context.startActivity(intent)
                }
            }
            else -> {

            }
        }
    }

    private suspend fun verify(captchaId: String, recognizeContent: String) {
        DebugLog.log("$TAG,verify start")
        val params = mapOf(
            "captchaId" to captchaId,
            "recognizeContent" to SecurityUtil.decryptString(recognizeContent)
        )
        DebugLog.log("$TAG,verify 1")
        val resultEntity = (
            ApiRequest(
                RequestParams(
                    "${baseUrl}captcha/verify",
                    params,
                    true,
                    false
                )
            )
        ).await<CaptchaVerifyEntity>()
        DebugLog.log("$TAG,verify 2")
        resultListener(resultEntity.ticket)
    }
}
