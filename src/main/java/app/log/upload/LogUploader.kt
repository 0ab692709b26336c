/*
 * Uploads one log file in the background. upload builds a dated remote object name,
 * prepareUploadFile makes a cache copy that may be compressed and passed through SecurityUtil,
 * uploadFile hands it to OssUploader, and uploadCrashReport posts the returned uuid to the crash
 * endpoint. uploadFile and uploadCrashReport wrap callback APIs in suspendCancellableCoroutine, so
 * each step waits for the previous one inside one coroutine. The crash-report response passes
 * status checks, ResponseHandler and, for secure requests, signature and request-id checks before
 * the coroutine resumes. After a successful run the cache copy and some originals are deleted.
 */
package app.log.upload

import android.content.Context
import config.AppConfig
import log.DebugLog
import app.http.ParseException as JsonParseException
import app.http.isJson
import app.http.ErrorMapper
import app.http.ApiConfig
import app.http.NetworkException
import app.http.ResponseHandler
import app.http.ServerException
import app.request.ApiRequest
import app.request.RequestParams
import app.oss.OssUploader
import app.oss.UploadCallback
import app.oss.UploadResult
import app.utils.MoshiProvider
import app.utils.OssRequestBuilder
import app.utils.launchSafe
import com.squareup.moshi.Types
import com.dorrerix.security.SecurityUtil
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.typeOf
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

object LogUploader {
    /**
     * When non-null, upload passes the prepared file (or the original if none was prepared) to
     * this function and skips both the storage upload and the crash report.
     */
    private var uploadHook: (suspend (File) -> Unit)? = null

    /**
     * Prepare the log file before upload
     * Will return null, if the file is not in
     *      blog, log or lysc format
     */
    private fun prepareUploadFile(
        context: Context,
        originFile: File
    ): File? {
        // Matching is exact and case-sensitive on the text after the last dot: "a.log" passes,
        // while "a.LOG" and "a.log.gz" do not. Because "blog" is in this array too, a blog file
        // sets both flags.
        val isLog = arrayOf("blog", "log", "lysc").contains(originFile.extension)
        val isBlog = arrayOf("blog").contains(originFile.extension)
        // Every blog extension also sets isLog, so this returns null exactly when the extension is
        // none of blog, log or lysc.
        if (!isLog && !isBlog) {
            return null
        }

        // Each call gets its own random name under cacheDir, so two uploads never share a copy;
        // the copy has no extension, and buildRemotePath reads the original's name instead.
        val fileToUpload = File(context.cacheDir, UUID.randomUUID().toString())
        // copyTo with overwrite false throws if the target exists, so any file already at this
        // name is removed first.
        if (fileToUpload.exists()) {
            fileToUpload.delete()
        }

        val copied = originFile.copyTo(fileToUpload, overwrite = false)
        // Also marks the copy for removal at normal VM exit, in case upload stops before its own
        // delete.
        copied.deleteOnExit()
        if (isBlog) {
            // The compressed bytes come from the original file, not the copy; append false
            // truncates the copy, so it ends up as the header plus deflated data. If compression
            // fails, nothing is written and the copy keeps the raw bytes.
            val original = originFile.readBytes()
            LogCompressor.writeCompressed(original, original.size, copied, false)
        }
        // replace the copy's contents with the output of SecurityUtil
        if (isLog) {
            // This runs after the compression step, so for a blog file SecurityUtil reads the
            // header-plus-compressed copy, while for log and lysc it reads the raw copy.
            copied.writeBytes(
                SecurityUtil.encryptFile(copied)
            )
        }
        return copied
    }

    /**
     * Builds <logRootPath>/<yyyyMMdd>/<userId>/<name>_<HHmmss> from the current time in the
     * default time zone. Example: origin file crash.1.blog, userId 42, at 09:05:07 gives
     * .../42/crash.1_090507 under that day's folder. Two uploads of same-named files for one user
     * within the same second get the same name.
     */
    private fun buildRemotePath(
        file: File,
        userId: String
    ): String {
        // Both formats read one Date, so the day and time parts always come from the same instant,
        // even across midnight.
        val now = Date(System.currentTimeMillis())
        val day = SimpleDateFormat("yyyyMMdd").format(now)
        val time = SimpleDateFormat("HHmmss").format(now)

        val name = file.nameWithoutExtension
        val objectName = AppConfig.logRootPath() + "/" + day + "/" + userId + "/" + name + "_" + time
        DebugLog.d("testccc   uploadLogFile:${file.nameWithoutExtension} $objectName")
        return objectName
    }

    /**
     * Turns OssUploader's callback into a suspension: the coroutine resumes with the UploadResult,
     * which may be null, on onSuccess, or with an Exception carrying the error code and message on
     * onError; onStart and onProgress do nothing. The bytes sent are those of fileToUpload, under
     * folder app_logs and object name remotePath.
     */
    private suspend fun uploadFile(
        remotePath: String,
        fileToUpload: File
    ): UploadResult? {
        return suspendCancellableCoroutine { continuation ->
            OssUploader.upload(
                OssRequestBuilder.buildUploadRequest(fileToUpload, 0, "") {
                    setFolder("app_logs")
                    setObjectName(remotePath)
                    setContentType("application/octet-stream")
                },
                object : UploadCallback {
                    override fun onStart(taskId: String) {
                    }

                    override fun onSuccess(taskId: String, result: UploadResult?) {
                        DebugLog.d("ytylog upload log success ${result?.uuid}")
                        // A null result resumes with null, which upload treats as the end of the
                        // run: no crash report and no deletions.
                        continuation.resume(result)
                    }

                    override fun onProgress(taskId: String, currentSize: Int, totalSize: Int) {
                    }

                    override fun onError(taskId: String, errorCode: Int, msg: String) {
                        continuation.resumeWithException(Exception("ytylog upload log error $errorCode $msg"))
                    }
                }
            )
        }
    }

    /**
     * Posts the uuid as a one-element uuids list, with businessType and reason, to the crash file
     * endpoint and suspends until the response has been checked. The resumed value is discarded;
     * upload cares only whether this returns or throws.
     */
    private suspend fun uploadCrashReport(
        uuid: String,
        businessType: String,
        reason: Int
    ) {
        val url = ApiConfig.baseUrl() + "/log/crash/file"
        val params = mapOf(
            "uuids" to listOf(uuid),
            "businessType" to businessType,
            "reason" to reason
        )
        val request = ApiRequest(RequestParams(url, params, true, false))

        suspendCancellableCoroutine<Any> { continuation ->
            try {
                // newCall, enqueue or the cancel registration may throw on this thread; the outer
                // catch turns that into a NetworkException.
                val call = request.newCall()
                call.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        DebugLog.d("networklog onFailure")
                        // A transport failure with no message becomes a NetworkException with an
                        // empty message.
                        continuation.resumeWithException(NetworkException(e.message ?: ""))
                    }

                    override fun onResponse(call: Call, response: Response) {
                        DebugLog.d("networklog onResponse code: ${response.code}")
                        // options supply the logging flag, the secure flag and the requestId used
                        // by the checks below.
                        val options = request.options()
                        DebugLog.d("networklog HandleResponseUtil handle code: ${response.code}")
                        // Only 2xx and 500 responses are read. A 404, for example, closes the
                        // unread response and fails with its status message; a 500 falls through
                        // so its body can be inspected.
                        if (!response.isSuccessful && response.code != 500) {
                            val errMsg = response.message
                            response.close()
                            continuation.resumeWithException(NetworkException(errMsg))
                        } else {
                            try {
                                DebugLog.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
                                val url = response.request.url
                                // The body can be read only once, so it is kept in content; a
                                // missing body counts as empty.
                                var content = response.body?.string() ?: ""
                                // This compares a class with itself, so isAnyType is true and an
                                // empty body, even on a 500, resumes with a new Any() without
                                // calling ResponseHandler.
                                val isAnyType = Any::class == Any::class
                                val returnEmpty = content.isEmpty() && isAnyType
                                val result = when {
                                    returnEmpty -> {
                                        Any()
                                    }
                                    content.isEmpty() -> {
                                        throw NetworkException("response 数据为空")
                                    }
                                    else -> {
                                        // 做统一的拦截
                                        if (response.code == 500) {
                                            // A 500 is accepted only when its body is JSON that
                                            // ResponseHandler takes for a server error. Any other
                                            // 500 becomes a ServerException.
                                            if (content.isJson() && ResponseHandler.isServerError(
                                                    JSONObject(content)
                                                )
                                            ) {
                                                // isJson is checked before JSONObject is built;
                                                // ResponseHandler.handle gets the raw body, the
                                                // logging flag and the URL, and anything it throws
                                                // is caught below, reported and passed to the
                                                // coroutine.
                                                ResponseHandler.handle(content, options.shouldLog(), url)
                                            } else {
                                                throw ServerException("服务器错误", 500)
                                            }
                                        } else if (content.isJson()) {
                                            // For a 2xx code the body goes to ResponseHandler only
                                            // when it is JSON; a non-JSON body goes straight on.
                                            ResponseHandler.handle(content, options.shouldLog(), url)
                                        }

                                        // A secure response must be JSON with sign and data
                                        // strings, where optString yields an empty string for a
                                        // missing key. data must pass SecurityUtil.verify against
                                        // sign, its decryptString output must be JSON, and that
                                        // JSON's qzRequestId must equal the request's requestId; a
                                        // failed check throws ServerException 500, and non-JSON
                                        // text makes JSONObject throw.
                                        val parsed: Any = if (options.isSecure()) {
                                            val jo = JSONObject(content)
                                            val dataSign = jo.optString("sign")
                                            val dataEncryptStr = jo.optString("data")
                                            if (SecurityUtil.verify(
                                                    dataEncryptStr,
                                                    dataSign
                                                )
                                            ) {
                                                val joRsp = JSONObject(
                                                    SecurityUtil.decryptString(
                                                        dataEncryptStr
                                                    )
                                                )
                                                // This ties the decrypted payload to this request: a
                                                // payload carrying another request's id is handled
                                                // like a failed signature.
                                                if (joRsp.optString("qzRequestId") == options
                                                        .requestId()
                                                ) {
                                                    // The inner data field is taken as JSON text, which
                                                    // the Moshi adapter for Any then parses.
                                                    val json = joRsp.optString("data")
                                                    val value: Any? = if (Any::class == List::class) {
                                                        // 获取第一个泛型类
                                                        typeOf<Any>().arguments.firstOrNull()?.type
                                                            ?.let {
                                                                val innerClassStr =
                                                                    it.toString()
                                                                val innerClass =
                                                                    if (innerClassStr != String::class.qualifiedName) {
                                                                        Class.forName(
                                                                            innerClassStr
                                                                        )
                                                                    } else {
                                                                        String::class.java
                                                                    }
                                                                val listType =
                                                                    Types.newParameterizedType(
                                                                        List::class.java,
                                                                        innerClass
                                                                    )
                                                                MoshiProvider.createMoshi()
                                                                    .adapter<Any>(
                                                                        listType
                                                                    )
                                                                    .fromJson(json)
                                                            }
                                                    } else {
                                                        MoshiProvider.createMoshi()
                                                            .adapter(Any::class.java)
                                                            .fromJson(json)
                                                    }
                                                    // A null from fromJson becomes a JsonParseException
                                                    // naming the data, so the coroutine never resumes
                                                    // with null here.
                                                    value ?: throw JsonParseException(
                                                        "moshi fromJson return null json: $json"
                                                    )
                                                } else {
                                                    throw ServerException("服务器错误", 500)
                                                }
                                            } else {
                                                throw ServerException("服务器错误", 500)
                                            }
                                        } else {
                                            when {
                                                // Any::class equals itself, so a non-secure response
                                                // always takes this case: once the checks above
                                                // pass, the body is not parsed and the call resumes
                                                // with a new Any().
                                                Any::class == Any::class -> {
                                                    // 不处理response
                                                    Any()
                                                }
                                                Any::class == List::class -> {
                                                    if (content.isNotEmpty() && content != "{}") {
                                                        if (content.isJson()
                                                        ) {
                                                            val json = JSONObject(content)
                                                            content =
                                                                json.optString("data")
                                                        }
                                                        // 获取第一个泛型类
                                                        val argType = typeOf<Any>().arguments.firstOrNull()?.type
                                                            ?: throw JsonParseException("typeOf return null")
                                                        val innerClassStr =
                                                            argType.toString()
                                                        val innerClass =
                                                            if (innerClassStr != String::class.qualifiedName) {
                                                                Class.forName(
                                                                    innerClassStr
                                                                )
                                                            } else {
                                                                String::class.java
                                                            }
                                                        val listType =
                                                            Types.newParameterizedType(
                                                                List::class.java,
                                                                innerClass
                                                            )
                                                        MoshiProvider.createMoshi()
                                                            .adapter<Any>(
                                                                listType
                                                            )
                                                            .fromJson(content)
                                                            ?: throw JsonParseException(
                                                                "moshi fromJson return null json: $content"
                                                            )
                                                    } else {
                                                        val argType = typeOf<Any>().arguments.firstOrNull()?.type
                                                            ?: throw JsonParseException("typeOf return null")
                                                        val innerClassStr =
                                                            argType.toString()
                                                        val innerClass =
                                                            if (innerClassStr != String::class.qualifiedName) {
                                                                Class.forName(
                                                                    innerClassStr
                                                                )
                                                            } else {
                                                                String::class.java
                                                            }
                                                        val listType =
                                                            Types.newParameterizedType(
                                                                List::class.java,
                                                                innerClass
                                                            )
                                                        MoshiProvider.createMoshi()
                                                            .adapter<Any>(
                                                                listType
                                                            )
                                                            .fromJson("[]")
                                                            ?: throw JsonParseException(
                                                                "moshi fromJson return null json: []"
                                                            )
                                                    }
                                                }
                                                else -> {
                                                    // 有data字段时取data，否则取整个content
                                                    val moshi = MoshiProvider.createMoshi()
                                                        .adapter(Any::class.java)
                                                    val data = JSONObject(content)
                                                    val json =
                                                        if (!data.isNull("data")) {
                                                            data.optString("data")
                                                        } else {
                                                            content
                                                        }
                                                    if (Any::class.java == String::class.java) {
                                                        json
                                                    } else {
                                                        moshi.fromJson(json)
                                                            ?: throw JsonParseException(
                                                                "moshi fromJson return null content: $content"
                                                            )
                                                    }
                                                }
                                            }
                                        }
                                        DebugLog.d("okhttp result :$parsed")
                                        parsed
                                    }
                                }
                                // Resumes with either the plain Any() or the parsed secure
                                // payload; uploadCrashReport ignores the value.
                                continuation.resume(result)
                            } catch (e: Exception) {
                                // Parse and server errors are reported to ApiConfig before the
                                // waiting coroutine sees them. Transport failures in onFailure are
                                // not reported there.
                                ApiConfig.report(ErrorMapper.map(e))
                                continuation.resumeWithException(e)
                            }
                        }
                    }

                }

                )

                // Registered after enqueue, so cancelling the waiting coroutine also cancels the
                // OkHttp call; a call already cancelled is left alone.
                continuation.invokeOnCancellation {
                    if (!call.isCanceled()) {
                        call.cancel()
                    }
                }
            } catch (e: Exception) {
                // Only exceptions thrown on this thread while creating or enqueueing the call or
                // registering the cancel handler reach here, not those inside the callbacks; each
                // is wrapped as a NetworkException, with an empty message when it has none.
                continuation.resumeWithException(NetworkException(e.message ?: ""))
            }
        }
    }

    /**
     * Runs on GlobalScope, so it outlives any caller, and failures are only logged through
     * LogFileStore (the upload scene). Steps run in order: path, prepare, upload, report, delete.
     */
    fun upload(
        context: Context,
        originFile: File,
        userId: String,
        businessType: String = "",
        reason: Int = 0
    ) {
        // A throw from any step ends the block early, so the deletions at the end never run and
        // both the original and the cache copy stay in place.
        GlobalScope.launchSafe(onError = {
            LogFileStore.writeLog("upload error:${it.message}")
        }) {
            // Built from originFile rather than the copy, whose name is only a UUID; the time in
            // it is read before preparation starts.
            val remotePath = buildRemotePath(originFile, userId)

            // Null for an unsupported extension, in which case the original file itself is
            // uploaded unchanged.
            val fileToUpload = prepareUploadFile(context, originFile)

            // The hook path skips the storage upload and crash report but still reaches the
            // deletions afterwards.
            if (uploadHook != null) {
                uploadHook?.invoke(fileToUpload ?: originFile)
            } else {
                // A null UploadResult ends the run quietly: no crash report, no error log and no
                // deletions.
                val result = uploadFile(remotePath, fileToUpload ?: originFile)
                    ?: return@launchSafe

                // Runs only after the upload has resumed with a result, using the uuid it
                // returned; if the report throws, the deletions are skipped.
                uploadCrashReport(
                    result.uuid, businessType, reason
                )
            }

            // Only log and blog originals are deleted after success; a lysc original is kept, as
            // is any file with an unsupported extension.
            if (arrayOf("log", "blog").contains(originFile.extension)) {
                originFile.delete()
            }

            // Removes the cache copy; it is null when the original was uploaded directly, so the
            // original is never deleted here.
            fileToUpload?.let { deleted ->
                deleted.delete()
            }
        }
    }
}
