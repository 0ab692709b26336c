/*
 * Builds an upload request that sends a file to a signing endpoint chosen by environment. It
 * attaches token, package, client, language and timezone headers read from AppConfig. The caller's
 * block configures the UploadFile builder before that builder is built.
 */
package app.utils

import android.net.Uri
import config.AppConfig
import app.upload.UploadFile
import app.upload.UploadRequest

import java.io.File

/**
 * 构造 OSS 预签名上传请求
 */
internal object OssRequestBuilder {
    fun buildUploadRequest(
        file: File,
        fileType: Int,
        bizName: String,
        block: UploadFile.Builder.() -> Unit,
    ): UploadRequest {
        val isDev = AppConfig.isDevEnv()
        // isDevEnv selects the development host; every other case uses the production host.
        val baseUrl = if (isDev) {
            "https://base-d.upload.example/oss/sign/once"
        } else {
            "https://base.upload.example/oss/sign/once"
        }
        val packageName = AppConfig.getPackageName()
        // Missing config values become empty strings, so the headers are still sent, e.g.
        // qz-package becomes "<package>_android::" when both channel and version are missing.
        val version = AppConfig.getString("key_version", "")
        val channel = AppConfig.getString("key_channel", "")
        val deviceId = AppConfig.getString("key_device_id", "")

        // The header formats are package_android:channel:version for qz-package and
        // deviceId_package_android for qz-client.
        return UploadRequest.Builder(Uri.parse(baseUrl), UploadFile.Builder.create(file, bizName).apply(block).build(), fileType)
            .addHeader("qz-token", AppConfig.getToken())
            .addHeader("qz-package", "${packageName}_android:$channel:$version")
            .addHeader("qz-client", "${deviceId}_${packageName}_android")
            .addHeader("qz-lang", AppConfig.getString("key_language", ""))
            .addHeader("qz-tz", AppConfig.getString("key_time_zone", ""))
            .build()
    }
}
