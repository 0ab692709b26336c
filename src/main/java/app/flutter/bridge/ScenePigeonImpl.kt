/*
 * Serves Flutter's log-reporting host calls by passing them to LogFileStore's shared instance and
 * to LogUploader. It keeps no state of its own beyond the current activity it inherits from
 * ActivityHolder.
 */
package app.flutter.bridge

import app.log.upload.LogFileStore
import app.log.upload.LogUploader
import base.plugin.ActivityHolder
import java.io.File
import app.pigeon.LogReporterMessages.LogReporter as LogReporterHostApi

class ScenePigeonImpl : ActivityHolder(), LogReporterHostApi {
    /**
     * 获取场景日志文件路径
     */
    override fun getSceneLogFilePath(sceneName: String): String {
        // An unknown scene gives an empty string instead of null, so Dart must test for emptiness.
        return LogFileStore.instance.findSceneLogFile(sceneName)?.absolutePath ?: ""
    }

    /**
     * 设置用户 ID
     */
    override fun uploadLog(userId: String, status: Long) {
        // Despite the method name, this only records the user id and status; the Long status is
        // narrowed with toInt.
        LogFileStore.instance.setUserId(userId, status.toInt())
    }

    /**
     * 上传日志文件
     */
    override fun uploadFile(filePath: String, userId: String, businessType: String, status: Long) {
        // With no current activity the upload is skipped silently and Dart gets no signal.
        currentActivity?.let { context ->
            LogUploader.upload(
                context,
                File(filePath),
                userId,
                businessType,
                status.toInt(),
            )
        }
    }

    /**
     * 写入日志
     */
    override fun info(log: String) {
        LogFileStore.instance.writeLog(log)
    }
}
