package app.http

import log.DebugLog
import okhttp3.HttpUrl
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * The back end reports a business error as {"code": n, "msg": "..."} with a code other than 0 or
 * 200; handle turns it into a ServerException.
 */
object ResponseHandler {
    fun isServerError(json: JSONObject): Boolean =
        json.has("code") && json.optInt("code") != 0 && json.optInt("code") != 200

    fun handle(body: String, showLog: Boolean, url: HttpUrl) {
        if (showLog) {
            DebugLog.log("response $url: $body")
        }
        val json = JSONTokener(body).nextValue() as? JSONObject ?: return
        if (isServerError(json)) {
            throw ServerException(json.optString("msg"), json.optInt("code"))
        }
    }
}

/** True when the text is a JSON object or array. */
fun String.isJson(): Boolean = try {
    if (trim().startsWith("[")) JSONArray(this) else JSONObject(this)
    true
} catch (e: Exception) {
    false
}
