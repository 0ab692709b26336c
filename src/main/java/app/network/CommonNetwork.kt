/*
 * Reports app session start and end and the device's app details to the backend by posting to the
 * session and client endpoints from GlobalScope through launchSafe. An internal suspend extension
 * turns an ApiRequest's OkHttp call into a coroutine result. appStart saves the start time and the
 * server's session id in SdkSettings, and appStop reads them back, so appStop sends nothing until an
 * appStart request has succeeded. Every response goes through handleResponse, which filters status
 * codes, passes JSON bodies to ResponseHandler, then verifies and decrypts secure payloads or
 * parses plain ones with Moshi. Any failure there goes to ApiConfig.report before the exception
 * resumes the caller.
 */
package app.network

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.dialog.ActionDialog
import android.os.Build
import sdk.SdkSettings
import app.http.ApiConfig
import app.http.ErrorMapper
import app.http.NetworkException
import app.http.ParseException
import app.http.ResponseHandler
import app.http.ServerException
import app.http.isJson
import log.DebugLog as NetLog
import app.request.ApiRequest
import app.request.RequestOptions
import app.request.RequestParams
import app.utils.AppPackageRegistry
import app.utils.MoshiProvider
import app.utils.launchSafe
import com.squareup.moshi.Types
import com.dorrerix.sdk.common.entity.AppStartEntity
import com.dorrerix.sdk.common.entity.PopupEntity
import com.dorrerix.security.SecurityUtil
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.typeOf
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

object CommonNetwork {

    // 检测是否存在 RouterPush 类
    val pushEnabled: Boolean by lazy {
        // Runs once, on first read; the value is true only when the RouterPush class can be loaded
        // by name, and a ClassNotFoundException gives false.
        try {
            Class.forName("com.dorrerix.router.RouterPush")
            NetLog.log("network push use PushUtil")
            true
        } catch (e: ClassNotFoundException) {
            NetLog.log("network push use RouterPush")
            false
        }
    }

    /**
     * Ends the stored session, but only when a nonzero start time and a non-empty session id are
     * both stored; otherwise it sends nothing.
     */
    @JvmStatic
    fun appStop() {
        // These reads run on the caller's thread before any coroutine starts, so a stored value of
        // another type throws ClassCastException here.
        val startTime = SdkSettings.get(
            "app_start_time", 0L
        )
        val sessionId = SdkSettings.get(
            "app_session_id", ""
        )

        if (startTime != 0L && sessionId.isNotEmpty()) {
            val data = hashMapOf(
                "startTime" to startTime,
                "endTime" to System.currentTimeMillis(),
                "sessionId" to sessionId
            ).apply {
                // coldBootSessionId is added only if a cold appStart saved one, so a session can
                // carry its cold boot id.
                val coldBootSessionId = SdkSettings.get(
                    "app_cold_boot_session_id", ""
                )
                if (coldBootSessionId.isNotEmpty()) {
                    this["coldBootSessionId"] = coldBootSessionId
                }
            }
            // Returns right away; awaiting Any means an empty or ignored body still counts as a
            // result.
            GlobalScope.launchSafe {
                ApiRequest(
                    RequestParams(
                        url = ApiConfig.baseUrl() + "/base/client/session",
                        body = data,
                        secure = true,
                        showLog = false
                    )
                ).await<Any>()
            }
        }
    }

    /**
     * Opens a session: cold starts send coldBoot true, and warm starts also send the id saved by
     * the last cold start.
     */
    @JvmStatic
    fun appStart(isColdBoot: Boolean) {
        GlobalScope.launchSafe {
            // Captured before the request but stored only after a successful reply, so a failed
            // request leaves the previous session's values in place.
            val startTime = System.currentTimeMillis()
            val data = hashMapOf(
                "startTime" to startTime,
                "coldBoot" to isColdBoot,
            ).apply {
                if (!isColdBoot) {
                    val coldBootSessionId = SdkSettings.get(
                        "app_cold_boot_session_id", ""
                    )
                    if (coldBootSessionId.isNotEmpty()) {
                        this["coldBootSessionId"] = coldBootSessionId
                    }
                }
            }
            val response = ApiRequest(
                RequestParams(
                    url = ApiConfig.baseUrl() + "/base/client/session",
                    body = data,
                    secure = true,
                    showLog = false
                )
            ).await<AppStartEntity>()
            // For example, a cold start answered with session id S stores S under both session
            // keys, and a later warm start sends S as coldBootSessionId.
            SdkSettings.put("app_start_time", startTime)
            SdkSettings.put("app_session_id", response.sessionId)
            if (isColdBoot) {
                SdkSettings.put("app_cold_boot_session_id", response.sessionId)
            }
        }
    }

    /**
     * Uploads device and app details once an appKey is set; a device id is required only when
     * needDeviceId says so.
     */
    fun uploadBaseValue(context: Context) {
        GlobalScope.launchSafe {
            // appKey 为空时不上报
            if (SdkSettings.appKey().isEmpty()) {
                return@launchSafe
            }
            val deviceId = SdkSettings.devicesId()
            if (SdkSettings.needDeviceId() && deviceId.isEmpty()) {
                throw RuntimeException("deviceId 为空，检查是否调用了BaseValue.initDeviceId()")
            }
            // For a bundleId of a.b this gives a.b_android, and the clientId becomes the device id
            // plus _a.b_android.
            val appPackage = SdkSettings.bundleId() + "_android"
            val appInstalls = AppPackageRegistry.toJson(context)
            // The os field joins Build.DEVICE and the SDK level with an underscore, for example
            // device_34.
            val data = hashMapOf(
                "deviceId" to deviceId,
                "clientId" to "${deviceId}_$appPackage",
                "appPackage" to appPackage,
                "ver" to SdkSettings.version(),
                "channel" to SdkSettings.channel(),
                "os" to "${Build.DEVICE}_${Build.VERSION.SDK_INT}",
                "dm" to Build.MODEL,
                "deviceName" to Build.BRAND,
                "deviceType" to SdkSettings.deviceType(),
                "timezone" to SdkSettings.timezone(),
                "appInstalls" to appInstalls,
            )
            ApiRequest(
                RequestParams(
                    url = ApiConfig.baseUrl() + "/base/client",
                    body = data,
                    secure = true,
                    showLog = false
                )
            ).await<Any>()
        }
    }

    /**
     * Shows the server's popup notice, if it has one: its content, and OK opens its link.
     */
    suspend fun showPopupDialog(activity: Activity) {
        val popup = ApiRequest(
            RequestParams(url = ApiConfig.baseUrl() + "/base/client/popup", secure = true)
        ).await<PopupEntity>()
        if (popup.content.isNotEmpty()) {
            ActionDialog(activity, popup.content) {
                if (popup.url.isNotEmpty()) activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(popup.url)))
            }.show()
        }
    }

    /**
     * Closes the user's account; ticket is the captcha's proof for scene close_account.
     */
    suspend fun closeAccount(ticket: String) {
        ApiRequest(
            RequestParams(url = ApiConfig.baseUrl() + "/base/user/close", body = mapOf("ticket" to ticket), secure = true)
        ).await<Any>()
    }

    // 扩展函数
    internal suspend inline fun <reified T> ApiRequest.await(): T =
        suspendCancellableCoroutine { cont ->
            try {
                // newCall sits inside the try so that a failure while building or enqueueing the
                // call resumes with a NetworkException instead of escaping; the IO message, or an
                // empty one, is kept.
                val call = newCall()
                call.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        NetLog.log("networklog onFailure")
                        cont.resumeWithException(NetworkException(e.message ?: ""))
                    }

                    override fun onResponse(call: Call, response: Response) {
                        NetLog.log("networklog onResponse code: ${response.code}")
                        // The options are read from the same ApiRequest, so the secure flag and
                        // request id checked later belong to this call.
                        handleResponse(response, options(), cont)
                    }
                })
                // Cancelling the coroutine also cancels the OkHttp call, which then reports
                // through onFailure.
                cont.invokeOnCancellation {
                    if (!call.isCanceled()) {
                        call.cancel()
                    }
                }
            } catch (e: Exception) {
                cont.resumeWithException(NetworkException(e.message ?: ""))
            }
        }

    internal inline fun <reified T> handleResponse(
        response: Response,
        options: RequestOptions,
        cont: Continuation<T>
    ) {
        NetLog.log("networklog HandleResponseUtil handle code: ${response.code}")
        // Any non-2xx status except 500 fails with the HTTP message, so 404 gives a
        // NetworkException; a 500 goes on so that a structured error body can be examined.
        if (!response.isSuccessful && response.code != 500) {
            response.close()
            cont.resumeWithException(NetworkException(response.message))
            return
        }
        try {
            NetLog.log("networklog handleResponse response code: ${response.code} body: ${response.body}")
            val requestURL = response.request.url
            // The body can be read only once, so this string is the single copy used by every
            // branch below.
            val responseBody = response.body?.string() ?: ""
            val result: T = when {
                // A caller expecting Any accepts an empty body; any other type treats it as a
                // failure.
                T::class == Any::class && responseBody.isEmpty() -> Any() as T
                responseBody.isEmpty() -> throw NetworkException("response 数据为空")
                else -> {
                    val rawBody: String
                    if (response.code == 500) { // 服务器错误
                        // A 500 is accepted only when its body is JSON that
                        // ResponseHandler.isServerError recognises; any other 500 becomes
                        // ServerException with code 500.
                        if (responseBody.isJson() && ResponseHandler.isServerError(JSONObject(responseBody))) {
                            rawBody = responseBody
                            ResponseHandler.handle(rawBody, options.shouldLog(), requestURL)
                        } else {
                            throw ServerException("服务器错误", 500)
                        }
                    } else {
                        rawBody = responseBody
                        // Bodies that are not JSON, such as plain text, skip ResponseHandler.
                        if (rawBody.isJson()) {
                            ResponseHandler.handle(rawBody, options.shouldLog(), requestURL)
                        }
                    }

                    // Secure responses must be a JSON object with sign and data fields; optString
                    // yields an empty string for a missing field, and a body that is not JSON
                    // throws JSONException, which the catch below reports.
                    val parsed: T = if (options.isSecure()) { // 安全请求
                        val rootJson = JSONObject(rawBody)
                        val sign = rootJson.optString("sign")
                        val encryptedData = rootJson.optString("data")
                        if (SecurityUtil.verify(encryptedData, sign)) {
                            val decrypted = SecurityUtil.decryptString(encryptedData)
                            val decryptedJson = JSONObject(decrypted)
                            // The decrypted qzRequestId must equal this request's id, so a reply
                            // meant for another request is rejected as a server error.
                            if (decryptedJson.optString("qzRequestId") == options.requestId()) {
                                val json = decryptedJson.optString("data")
                                // For lists the element class is loaded from the type argument's
                                // name, so List<com.a.Item> loads com.a.Item; String is
                                // special-cased because its name, kotlin.String, cannot be loaded
                                // with Class.forName.
                                val data: T? = if (T::class == List::class) {
                                    val typeofT = typeOf<T>().arguments.first().type
                                    // A star projection has no type, which leaves data null and
                                    // ends in the ParseException below.
                                    if (typeofT == null) {
                                        null
                                    } else {
                                        // 泛型处理
                                        val clazzT: Class<*> =
                                            if (typeofT.toString() != String::class.qualifiedName) {
                                                Class.forName(typeofT.toString())
                                            } else {
                                                String::class.java
                                            }
                                        val type = Types.newParameterizedType(List::class.java, clazzT)
                                        MoshiProvider.createMoshi().adapter<T>(type).fromJson(json)
                                    }
                                } else {
                                    MoshiProvider.createMoshi().adapter(T::class.java).fromJson(json)
                                }
                                // Moshi returning null, for example for the literal null, is
                                // turned into a ParseException.
                                data ?: throw ParseException("moshi fromJson return null json: $json")
                            } else {
                                throw ServerException("服务器错误", 500)
                            }
                        } else {
                            throw ServerException("服务器错误", 500)
                        }
                    } else {
                        // Plain responses are parsed from the body directly, with no signature or
                        // request id check.
                        when {
                            // Any ignores the body content entirely.
                            T::class == Any::class -> Any() as T
                            T::class == List::class -> {
                                // An object body of {} is read as an empty list by decoding []
                                // with the same list adapter.
                                if (responseBody.isEmpty() || responseBody == "{}") { // 空数组
                                    val typeofT =
                                        typeOf<T>().arguments.first().type
                                            ?: throw ParseException("typeOf return null")
                                    // 泛型处理
                                    val clazzT: Class<*> =
                                        if (typeofT.toString() != String::class.qualifiedName) {
                                            Class.forName(typeofT.toString())
                                        } else {
                                            String::class.java
                                        }
                                    val type =
                                        Types.newParameterizedType(List::class.java, clazzT)
                                    MoshiProvider.createMoshi().adapter<T>(type).fromJson("[]") ?: throw ParseException("moshi fromJson return null json: []")
                                } else {
                                    // A JSON body is unwrapped to its data field, so
                                    // {"data":[1,2]} parses [1,2]; other bodies are parsed as they
                                    // are.
                                    var json = responseBody
                                    if (responseBody.isJson()) {
                                        json = JSONObject(responseBody).optString("data")
                                    }
                                    val typeofT =
                                        typeOf<T>().arguments.first().type
                                            ?: throw ParseException("typeOf return null")
                                    // 泛型处理
                                    val clazzT: Class<*> =
                                        if (typeofT.toString() != String::class.qualifiedName) {
                                            Class.forName(typeofT.toString())
                                        } else {
                                            String::class.java
                                        }
                                    val type =
                                        Types.newParameterizedType(List::class.java, clazzT)
                                    MoshiProvider.createMoshi().adapter<T>(type).fromJson(json) ?: throw ParseException("moshi fromJson return null json: $json")
                                }
                            }

                            else -> {
                                // The data field is used when present and not null, so
                                // {"data":{"id":1}} parses {"id":1}, while {"data":null} parses
                                // the whole body; a body that is not a JSON object throws here.
                                val adapter = MoshiProvider.createMoshi().adapter(T::class.java)
                                // 判断是否包含data
                                val json =
                                    if (!JSONObject(responseBody).isNull("data")) JSONObject(
                                        responseBody
                                    ).optString("data") else responseBody
                                // String results return the selected text as is, without Moshi.
                                if (T::class == String::class) { // string直接返回
                                    json as T
                                } else {
                                    adapter.fromJson(json) ?: throw ParseException("moshi fromJson return null content: $responseBody")
                                }
                            }
                        }
                    }
                    NetLog.log("okhttp result :$parsed")
                    parsed
                }
            }
            // The single success path resumes with the parsed value; every exception, including
            // those from ResponseHandler and decryption, takes the catch below.
            cont.resume(result)
        } catch (e: Exception) {
            // Failures are reported in mapped form first, then the original exception goes to the
            // caller.
            ApiConfig.report(ErrorMapper.map(e))
            cont.resumeWithException(e)
        }
    }

}
