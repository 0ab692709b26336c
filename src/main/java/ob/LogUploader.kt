package ob

import android.content.Context
import ca.LogManager
import com.dorrerix.security.SecurityUtil
import log.DebugLog as AppolloLog
import ia.ContextUtils
import ia.ObjectStorageUtils
import ia.launchTask
import kotlinx.coroutines.GlobalScope
import ob.UploadCallback
import lc.UploadManager
import lc.UploadResult
import wb.NetworkConfig
import wb.await
import xb.HttpRequest
import xb.NetworkRequest
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

object LogUploader {

    fun uploadLog(context: Context, file: File, userId: String ,businessType: String = "") {
        // 上传前先刷入存储
        LogManager.flush()
        // The file is overwritten in place with its encrypted bytes; any failure stops before
        // uploading.
        try {
            // 上传前，先加密
            file.writeBytes(SecurityUtil.encryptFile(file))
        }catch (e: Exception){
            AppLogger.log("encryptLog failed $userId, ${file.absolutePath}, ${e.message}")
            ContextUtils.showToast(context, "上传失败，请稍后重新尝试")

            return
        }

        val api = ObjectStorageUtils.uploadApi(file, 0, "") {
            setBucketName("app_logs")
            val currentDate = Date(System.currentTimeMillis())
            val formatHE = SimpleDateFormat("HHmmss")
            val fileName = "${userId}/${ef.m_2.i(file)}${formatHE.format(currentDate)}"
            // The key is prefix/<i(file)>/userId/<i(file)>HHmmss, so at 14:30:05 the name ends
            // with 143005.
            setObjectKey("${LogManager.getObjectPrefix()}/${ef.m_2.i(file)}/$fileName")
        }
        UploadManager.upload(api, object : UploadCallback {
            override fun onSuccess(uuid: String, result: UploadResult?) {
                AppolloLog.d("ytylog upload log success ${result?.uuid}")
                // A null result skips the uuid report, so the local file is kept.
                result?.let { launchUuidUpload(file, it.uuid, businessType) }
            }

            override fun onError(key: String, errorCode: Int, errorMsg: String) {
                AppolloLog.d("ytylog upload log error $errorCode $errorMsg")
                ContextUtils.showToast(context, "上传失败，请稍后重新尝试")
            }

            override fun onStart(key: String) {

            }

            override fun onProgress(key: String, current: Int, total: Int) {

            }
        })
    }

    fun setUserId(context: Context, userId: String) {
        AppLogger.setUserId(userId)
    }

    private fun launchUuidUpload(file: File, uuid: String, businessType: String) {
        // This runs in GlobalScope, so it is not cancelled with any screen.
        GlobalScope.launchTask {
            val url = "${NetworkConfig.getBaseUrl()}/log/crash/file"
            val params = mapOf("uuids" to listOf(uuid), "businessType" to businessType)
            val networkRequest = NetworkRequest(url, params, true, false)
            val request = HttpRequest(networkRequest)
            request.await<Any>()
            // This is reached only after await returns, so the file is kept until the uuid request
            // finishes.
            file.delete()
        }
    }

}
