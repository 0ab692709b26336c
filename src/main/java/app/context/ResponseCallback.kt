/*
 * Turns an OkHttp asynchronous callback into the result of a suspended coroutine. A transport
 * failure, or a non-success status other than 500, resumes the continuation with a
 * NetworkException. A success or 500 body is checked by ResponseHandler, is signature-verified and
 * decrypted when the request's options say it is secure, and is parsed with Moshi into a
 * CheckVersion. Any exception raised while handling the body is reported through ApiConfig and
 * then resumes the continuation as a failure. The request's options decide logging, whether the
 * secure path runs, and which request id the decrypted payload must carry.
 */
package app.context

import com.squareup.moshi.Types
import com.dorrerix.sdk.common.utils.CheckVersion
import com.dorrerix.security.SecurityUtil
import log.DebugLog
import app.utils.MoshiProvider
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.KClass
import kotlin.reflect.typeOf
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import app.http.ApiConfig
import app.http.ErrorMapper
import app.http.NetworkException
import app.http.ParseException
import app.http.ResponseHandler
import app.http.ServerException
import app.http.isJson
import app.request.ApiRequest

/**
 * cont is resumed from OkHttp's callback thread, so whoever suspended on it continues with either
 * the parsed object or an exception.
 */
class ResponseCallback(
    private val cont: CancellableContinuation<Any?>, private val request: ApiRequest
) :
    Callback {
    /**
     * Any IOException becomes a NetworkException carrying its message, or an empty message when it
     * has none, including the IOException OkHttp reports for a cancelled call.
     */
    override fun onFailure(call: Call, e: IOException) {
        DebugLog.log("networklog onFailure")
        cont.resumeWithException(
            NetworkException(
                e.message ?: ""
            )
        )
    }

    override fun onResponse(call: Call, response: Response) {
        DebugLog.log("networklog onResponse code: ${response.code}")
        val options = request.options()
        DebugLog.log("networklog HandleResponseUtil handle code: ${response.code}")
        // A 500 is let through so its body can be inspected for a structured server error. Any
        // other non-2xx, such as 404, has its unread response closed and fails with the status
        // message.
        if (!response.isSuccessful && response.code != 500) {
            response.close()
            cont.resumeWithException(
                NetworkException(response.message)
            )
        } else {
            try {
                DebugLog.log("networklog handleResponse response code: ${response.code} body: ${response.body}")
                val url = response.request.url
                // string() reads the whole body and closes it. A missing body is treated like an
                // empty one.
                val json = response.body?.string() ?: ""
                // Generic response parsing, specialised for CheckVersion
                val resultClass: KClass<*> = CheckVersion::class
                val result: Any?
                if (json.isEmpty() && resultClass == Any::class) {
                    result = Any() as CheckVersion
                } else {
                    if (json.isEmpty()) {
                        // An empty body fails here, and the catch below reports it before passing
                        // it on.
                        throw NetworkException("response \u6570\u636e\u4e3a\u7a7a")
                    }
                    // A 500 whose body is not JSON, or which ResponseHandler.isServerError
                    // rejects, becomes a ServerException with code 500. Otherwise it goes to
                    // ResponseHandler.handle just as a JSON success body does.
                    if (response.code == 500) {
                        if (!json.isJson() || !ResponseHandler.isServerError(JSONObject(json))) {
                            throw ServerException("\u670d\u52a1\u5668\u9519\u8bef", 500)
                        }
                        ResponseHandler.handle(json, options.shouldLog(), url)
                    } else if (json.isJson()) {
                        ResponseHandler.handle(json, options.shouldLog(), url)
                    }
                    // Secure path: the top-level "data" string is verified against "sign" and then
                    // decrypted to JSON. That JSON's "qzRequestId" must equal options.requestId(),
                    // and its own "data" string is what gets parsed. optString yields an empty
                    // string for a missing key, so absent fields reach verification or the id
                    // comparison rather than failing at lookup.
                    result = if (options.isSecure()) {
                        val jj = JSONObject(json)
                        val sign = jj.optString("sign")
                        val data = jj.optString("data")
                        val checkSign = SecurityUtil.verify(data, sign)
                        if (checkSign) {
                            val decryptStr = SecurityUtil.decryptString(data)
                            val decryptJson = JSONObject(decryptStr)
                            val qzRequestId = decryptJson.optString("qzRequestId")
                            // A decrypted payload carrying another request's id is rejected as a
                            // server error, as is a failed signature check below.
                            if (qzRequestId == options.requestId()) {
                                val content = decryptJson.optString("data")
                                val parsed: Any? = if (resultClass == List::class) {
                                    val elementType = typeOf<CheckVersion>().arguments.first().type
                                    if (elementType == null) {
                                        null
                                    } else {
                                        val elementClass = if (elementType.toString() != String::class.qualifiedName)
                                            Class.forName(elementType.toString()) else String::class.java
                                        val type = Types.newParameterizedType(List::class.java, elementClass)
                                        MoshiProvider.createMoshi().adapter<Any>(type).fromJson(content)
                                    }
                                } else {
                                    MoshiProvider.createMoshi().adapter(CheckVersion::class.java).fromJson(content)
                                }
                                // Moshi returns null for a JSON null literal, so content "null"
                                // ends in a ParseException instead of a null result.
                                parsed ?: throw ParseException("moshi fromJson return null json: $content")
                            } else {
                                throw ServerException("\u670d\u52a1\u5668\u9519\u8bef", 500)
                            }
                        } else {
                            throw ServerException("\u670d\u52a1\u5668\u9519\u8bef", 500)
                        }
                    } else {
                        when (resultClass) {
                            Any::class -> Any() as CheckVersion
                            List::class -> {
                                if (json.isNotEmpty() && json != "{}") {
                                    var arrayDataString = json
                                    if (json.isJson()) {
                                        arrayDataString = JSONObject(json).optString("data")
                                    }
                                    val elementType = typeOf<CheckVersion>().arguments.first().type
                                        ?: throw ParseException("typeOf return null")
                                    val elementClass = if (elementType.toString() != String::class.qualifiedName)
                                        Class.forName(elementType.toString()) else String::class.java
                                    val type = Types.newParameterizedType(List::class.java, elementClass)
                                    MoshiProvider.createMoshi().adapter<Any>(type).fromJson(arrayDataString)
                                        ?: throw ParseException("moshi fromJson return null json: $arrayDataString")
                                } else {
                                    val elementType = typeOf<CheckVersion>().arguments.first().type
                                        ?: throw ParseException("typeOf return null")
                                    val elementClass = if (elementType.toString() != String::class.qualifiedName)
                                        Class.forName(elementType.toString()) else String::class.java
                                    val type = Types.newParameterizedType(List::class.java, elementClass)
                                    MoshiProvider.createMoshi().adapter<Any>(type).fromJson("[]")
                                        ?: throw ParseException("moshi fromJson return null json: []")
                                }
                            }
                            else -> {
                                // Plain path: when the top-level object has a non-null "data", its
                                // value is parsed, and optString turns a nested object into its
                                // JSON text. Otherwise the whole body is parsed. For example,
                                // {"code":0,"data":{"x":1}} parses {"x":1}, while {"data":null}
                                // parses the full body. A body that is not a JSON object makes
                                // JSONObject throw, which the catch below handles.
                                val adapter = MoshiProvider.createMoshi().adapter(CheckVersion::class.java)
                                val jsonObject = JSONObject(json)
                                val content = if (!jsonObject.isNull("data")) {
                                    jsonObject.optString("data")
                                } else {
                                    json
                                }
                                if (resultClass.java == String::class.java) {
                                    content as CheckVersion
                                } else {
                                    adapter.fromJson(content)
                                        ?: throw ParseException("moshi fromJson return null content: $json")
                                }
                            }
                        }
                    }
                    DebugLog.log("okhttp result :$result")
                }
                // Each branch that does not throw ends here, so the continuation receives the
                // single computed result.
                cont.resume(result)
            } catch (e: Exception) {
                // The mapped error is only reported. The caller receives the original exception
                // unchanged.
                ApiConfig.report(ErrorMapper.map(e))
                cont.resumeWithException(e)
            }
        }
    }
}
