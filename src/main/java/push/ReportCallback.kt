/*
 * OkHttp callback that turns the push token report's response into the result of the suspended
 * coroutine. Transport failures, and non-2xx codes other than 500, resume it with a
 * NetworkException. A 2xx or 500 response goes to handleSuccessResponse, which checks the body,
 * decrypts it for secure requests and parses it. Any exception on that path is first passed to
 * ApiConfig.report through ErrorMapper and then resumes the continuation.
 */
package push

import app.utils.MoshiProvider
import com.dorrerix.security.SecurityUtil
import kotlinx.coroutines.CancellableContinuation
import log.DebugLog as AppLog
import app.http.ApiConfig
import app.http.ErrorMapper
import app.http.ParseException as JsonParseException
import app.http.isJson
import app.http.NetworkException
import app.http.ResponseHandler
import app.http.ServerException
import app.request.ApiRequest
import app.request.RequestOptions
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import kotlin.coroutines.resumeWithException

class ReportCallback(
    private val continuation: CancellableContinuation<Any>,
    private val request: ApiRequest
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        AppLog.info("networklog onFailure")
        continuation.resumeWithException(
            NetworkException(e.message ?: "")
        )
    }

    override fun onResponse(call: Call, response: Response) {
        AppLog.info("networklog onResponse code: ${response.code}")
        val config = request.options()

        AppLog.info("networklog HandleResponseUtil handle code: ${response.code}")

        // A 500 is not treated as a transport failure, because its body may be a JSON error that
        // ResponseHandler can process.
        if (response.isSuccessful || response.code == 500) {
            handleSuccessResponse(response, config)
        } else {
            // The body is never read on this path, so the response is closed here.
            response.close()
            continuation.resumeWithException(
                NetworkException(response.message)
            )
        }
    }

    private fun handleSuccessResponse(response: Response, config: RequestOptions) {
        try {
            // Only the body object is logged here; the content is read once, on the next lines.
            AppLog.info("networklog handleResponse response code: ${response.code} body: ${response.body}")

            val originalUrl = response.request.url
            val responseBody = response.body?.string() ?: ""
            val result: Any

            // An empty body resumes with a plain Any, skipping all JSON, security and request-id
            // checks, even for a 500.
            if (responseBody.isEmpty()) {
                result = Any()
            } else {
                // A 500 must carry a JSON body that ResponseHandler.isServerError accepts;
                // otherwise it becomes a ServerException with code 500. A non-JSON 2xx body skips
                // ResponseHandler entirely.
                if (response.code == 500) {
                    if (!responseBody.isJson()) {
                        throw ServerException("服务器错误", 500)
                    }

                    val jsonObject = JSONObject(responseBody)
                    if (!ResponseHandler.isServerError(jsonObject)) {
                        throw ServerException("服务器错误", 500)
                    }

                    ResponseHandler.handle(responseBody, config.shouldLog(), originalUrl)
                } else if (responseBody.isJson()) {
                    ResponseHandler.handle(responseBody, config.shouldLog(), originalUrl)
                }

                // For secure requests the outer data field is decrypted and must itself be JSON.
                // Its inner data string is then parsed with Moshi into a generic value.
                if (config.isSecure()) {
                    val data = JSONObject(responseBody).optString("data")
                    val securityContent = SecurityUtil.decryptString(data)
                    AppLog.info("networklog  security content: $securityContent")
                    val securityJson = JSONObject(securityContent)
                    val requestId = securityJson.optString("qzRequestId")
                    // The decrypted payload must answer this very request
                    if (requestId != config.requestId()) {
                        throw ServerException("服务器错误", 500)
                    }

                    val dataString = securityJson.optString("data")
                    result = MoshiProvider.createMoshi()
                        .adapter(Any::class.java)
                        .fromJson(dataString)
                        ?: throw JsonParseException("moshi fromJson return null json: $dataString")
                } else {
                    // Non-secure requests resume with a plain Any, whatever the body held.
                    result = Any()
                }

                AppLog.info("okhttp result :${result}")
            }
            continuation.resumeWith(Result.success(result))

        } catch (e: Exception) {
            ApiConfig.report(ErrorMapper.map(e))
            continuation.resumeWithException(e)
        }
    }
}
