/*
 * Backs Dart's log reporting. Uploads and user id changes go through LogUploader with the current
 * activity and are skipped when none is present. Info lines and scene file lookups go straight to
 * LogFileStore and need no activity.
 */
package app.flutter.pigeon

import base.plugin.ActivityHolder
import app.log.upload.LogFileStore
import ob.LogUploader
import app.pigeon.LogReporterMessages
import java.io.File

class FileLoggerImpl : ActivityHolder(), LogReporterMessages.LogReporter {

    override fun uploadFile(filePath: String, userId: String, businessType: String, status: Long) {
        currentActivity?.run {
            LogUploader.uploadLog(this, File(filePath), userId, businessType)
        }
    }

    override fun uploadLog(userId: String, status: Long) {
        currentActivity?.run {
            LogUploader.setUserId(this, userId)
        }
    }

    override fun info(log: String) {
        LogFileStore.writeLog(log)
    }

    override fun getSceneLogFilePath(sceneName: String): String {
        // An empty string tells Dart that no log file exists for that scene.
        return LogFileStore.findSceneLogFile(sceneName)?.absolutePath ?: ""
    }
}
