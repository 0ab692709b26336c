/*
 * Uploads a log file in steps: it flushes the store, writes an encrypted copy into the cache
 * directory, sends that copy to object storage, and on success reports the returned uuid to the
 * backend. The encrypted copy is removed whether the storage upload succeeds or fails. The
 * original log is deleted only after the follow-up request's await returns.
 */
package ob

import android.content.Context
import app.log.upload.LogFileStore
import com.dorrerix.security.SecurityUtil
import log.DebugLog
import app.utils.showToast
import app.utils.OssRequestBuilder
import app.utils.launchSafe
import config.AppConfig
import kotlinx.coroutines.GlobalScope
import app.oss.UploadCallback
import app.oss.OssUploader
import app.oss.UploadResult
import app.http.ApiConfig
import app.request.await
import app.request.ApiRequest
import app.request.RequestParams
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

object LogUploader {

    fun uploadLog(context: Context, file: File, userId: String ,businessType: String = "") {
        // 上传前先刷入存储
        LogFileStore.flush()
        // The encrypted bytes go to a cache copy, which is uploaded, so the log itself stays plain
        // for a retry; any failure stops before uploading.
        val encrypted = File(context.cacheDir, UUID.randomUUID().toString())
        try {
            // 上传前，先加密
            encrypted.writeBytes(SecurityUtil.encryptFile(file))
        }catch (e: Exception){
            // Returning here skips the upload, and the source log is left in place.
            LogFileStore.writeLog("encryptLog failed $userId, ${file.absolutePath}, ${e.message}")
            context.showToast("上传失败，请稍后重新尝试")

            return
        }

        val api = OssRequestBuilder.buildUploadRequest(encrypted, 0, "") {
            setFolder("app_logs")
            // Only the time of day goes into the name, so two uploads of the same file within one
            // second map to the same key.
            val currentDate = Date(System.currentTimeMillis())
            val formatHE = SimpleDateFormat("HHmmss")
            val fileName = "${userId}/${file.nameWithoutExtension}${formatHE.format(currentDate)}"
            // The key is prefix/<name>/userId/<name>HHmmss, so at 14:30:05 the name ends
            // with 143005.
            setObjectName("${AppConfig.logRootPath()}/${file.nameWithoutExtension}/$fileName")
        }
        OssUploader.upload(api, object : UploadCallback {
            override fun onSuccess(taskId: String, result: UploadResult?) {
                DebugLog.d("ytylog upload log success ${result?.uuid}")
                encrypted.delete()
                // A null result still deletes the cache copy but skips the uuid report, so the
                // original log is kept.
                result?.let { launchUuidUpload(file, it.uuid, businessType) }
            }

            override fun onError(taskId: String, errorCode: Int, msg: String) {
                DebugLog.d("ytylog upload log error $errorCode $msg")
                encrypted.delete()
                context.showToast("上传失败，请稍后重新尝试")
            }

            override fun onStart(taskId: String) {

            }

            override fun onProgress(taskId: String, currentSize: Int, totalSize: Int) {

            }
        })
    }

    fun setUserId(context: Context, userId: String) {
        LogFileStore.setUserId(userId)
    }

    private fun launchUuidUpload(file: File, uuid: String, businessType: String) {
        // This runs on GlobalScope, so the report is not tied to any caller's lifecycle, and the
        // original log is deleted only after await returns.
        GlobalScope.launchSafe {
            val url = "${ApiConfig.baseUrl()}/log/crash/file"
            // The uuid is sent as a one-element list under uuids, and businessType defaults to an
            // empty value.
            val params = mapOf("uuids" to listOf(uuid), "businessType" to businessType)
            val networkRequest = RequestParams(url, params, true, false)
            val request = ApiRequest(networkRequest)
            request.await<Any>()
            file.delete()
        }
    }

}
