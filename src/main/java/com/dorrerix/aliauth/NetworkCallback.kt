/*
 * Turns an OkHttp callback into the result of a suspended coroutine, either an AuthEntity or an
 * exception. Transport failures and error statuses other than 500 become NetworkException. A 500
 * continues only when its JSON body passes ResponseHandler.isServerError. The body is then decoded
 * with Moshi, after decryption and a request-id check when the request options are secure. Any
 * exception raised while handling the body is reported through ApiConfig before it is passed to
 * the caller.
 */
package com.dorrerix.aliauth

import com.dorrerix.security.SecurityUtil
import app.request.ApiRequest
import app.utils.MoshiProvider
import kotlinx.coroutines.CancellableContinuation
import log.DebugLog
import app.http.ErrorMapper
import app.http.ResponseHandler
import app.http.ParseException
import app.http.isJson
import app.http.NetworkException
import app.http.ApiConfig
import app.http.ServerException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class NetworkCallback(
    private val continuation: CancellableContinuation<Any?>,
    private val request: ApiRequest,
) : Callback {
    /**
     * Resumes with NetworkException, using an empty message when the IOException has none.
     */
    override fun onFailure(call: Call, e: IOException) {
        DebugLog.d("networklog onFailure")
        continuation.resumeWithException(
            NetworkException(e.message ?: "")
        )
    }

    override fun onResponse(call: Call, response: Response) {
        DebugLog.d("networklog onResponse code: ${response.code}")
        val config = request.options()
        DebugLog.d("networklog HandleResponseUtil handle code: ${response.code}")
        // For example, a 404 is rejected here with its status message, while a 500 falls through
        // so that its body can be inspected. The response is closed because its body is never read
        // on this path.
        if (!response.isSuccessful && response.code != 500)  {
            val message = response.message
            response.close()
            continuation.resumeWithException(
                NetworkException(message)
            )
            return
        }
        try {
            var result: Any? = null
            DebugLog.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
            val apiUrl = response.request.url
            // The body is read only once, because string() consumes it, so every later step works
            // on this string. A null body becomes empty.
            var body = response.body?.string() ?: ""
            if (body.isEmpty() && AuthEntity::class  == Any::class) {
                result = Any() as AuthEntity
            } else {
                if (body.isEmpty()) {
                    throw NetworkException("response 数据为空")
                }
                // A 500 goes on only if the body is JSON that isServerError accepts; otherwise it
                // throws ServerException with code 500.
                if (response.code == 500) {
                    val handled = body.isJson() && ResponseHandler.isServerError(JSONObject(body))
                    if (!handled) {
                        throw ServerException("服务器错误", 500)
                    }
                    val showLog = config.shouldLog()
                    ResponseHandler.handle(body, showLog, apiUrl)
                } else{
                    if (body.isJson()) {
                        val showLog = config.shouldLog()
                        ResponseHandler.handle(body, showLog, apiUrl)
                    }
                }
                // For secure requests the outer data field holds an encrypted string. Its
                // decrypted JSON must carry a qzRequestId equal to config.requestId(), and its own
                // data field is what Moshi decodes.
                val security = config.isSecure()
                if (security) {
                    // 安全字段处理
                    val secure = JSONObject(body).optString("data")
                    val jsonContent = SecurityUtil.decryptString(secure)
                    DebugLog.d("networklog  security content: $jsonContent")
                    val rawContent = JSONObject(jsonContent)
                    val reqId = rawContent.optString("qzRequestId")
                    // A request id that does not match is treated as a 500 server error, and no
                    // data is returned.
                    if (reqId != config.requestId()) {
                        throw ServerException("服务器错误", 500)
                    }
                    val content = rawContent.optString("data")
                    result = MoshiProvider.createMoshi().adapter(
                        AuthEntity::class.java
                    ).fromJson(content) ?: run {
                        throw ParseException("moshi fromJson return null json: $content")
                    }
                } else {
                    val cls: Class<out Any> = AuthEntity::class.java
                    val type = if (AuthEntity::class == Any::class) {
                        Any() as AuthEntity
                    } else {
                        val adapter = MoshiProvider.createMoshi().adapter(cls)
                        val json = JSONObject(body)
                        // The body is unwrapped when data is present and non-null. For example,
                        // {"data":{...}} decodes the inner object; otherwise the whole body is
                        // decoded. A body that is not JSON makes JSONObject throw, and the catch
                        // below handles it.
                        val content = if (!json.isNull("data")) {
                            json.optString("data")
                        } else {
                            body
                        }
                        adapter.fromJson(content) ?: run {
                            throw ParseException("moshi fromJson return null content: $body")
                        }
                    }
                    result = type
                }
                DebugLog.d("okhttp result :${result}")
            }
            continuation.resume(result)
        } catch (e: Exception) {
            ApiConfig.report(ErrorMapper.map(e))
            continuation.resumeWithException(e)
        }
    }
}
