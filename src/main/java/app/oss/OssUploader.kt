package app.oss

import android.os.Handler
import android.os.Looper
import app.http.ResponseHandler
import app.request.ApiRequest
import app.upload.UploadRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.UUID

/** What an upload comes to: the uuid the server knows the file by. */
class UploadResult(val uuid: String)

interface UploadCallback {
    fun onStart(taskId: String)

    fun onSuccess(taskId: String, result: UploadResult?)

    fun onProgress(taskId: String, currentSize: Int, totalSize: Int)

    fun onError(taskId: String, errorCode: Int, msg: String)
}

/**
 * Uploads a file to OSS with a presigned URL: the request's sign endpoint, asked with its headers
 * for a one-time upload of folder/objectName, answers the file's uuid and the URL to put it to;
 * the file's bytes are then put there. onStart comes at once, the outcome on the main thread:
 * onSuccess with the uuid, or onError with the HTTP or server code (-1 when no answer came).
 */
object OssUploader {
    private class UploadError(val code: Int, message: String) : Exception(message)

    fun upload(request: UploadRequest, callback: UploadCallback) {
        val taskId = UUID.randomUUID().toString()
        callback.onStart(taskId)
        val main = Handler(Looper.getMainLooper())
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val file = request.file
                val sign = JSONObject()
                    .put("bizName", file.bizName)
                    .put("fileType", request.fileType)
                    .put("folder", file.folder)
                    .put("objectName", file.objectName)
                    .put("contentType", file.contentType)
                val signRequest = Request.Builder().url(request.uri.toString())
                    .apply { request.headers.forEach { (name, value) -> addHeader(name, value) } }
                    .post(sign.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
                    .build()
                val signed = send(signRequest)
                send(Request.Builder().url(signed.getString("url")).put(file.file.asRequestBody(file.contentType.toMediaType())).build())
                main.post { callback.onSuccess(taskId, UploadResult(signed.getString("uuid"))) }
            } catch (e: Exception) {
                main.post { callback.onError(taskId, (e as? UploadError)?.code ?: -1, e.message ?: e.toString()) }
            }
        }
    }

    /** The answer's data, or UploadError with the HTTP status or the server's error code. */
    private fun send(request: Request): JSONObject = ApiRequest.client.newCall(request).execute().use { response ->
        if (!response.isSuccessful) throw UploadError(response.code, response.message)
        val json = JSONObject(response.body?.string().orEmpty())
        if (ResponseHandler.isServerError(json)) throw UploadError(json.optInt("code"), json.optString("msg"))
        json.optJSONObject("data") ?: JSONObject()
    }
}
