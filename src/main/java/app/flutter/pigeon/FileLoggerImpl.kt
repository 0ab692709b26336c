package app.flutter.pigeon

import android.app.Activity
import app.flutter.BasePigeonImpl
import ob.AppLogger
import ob.LogUploader
import app.pigeon.ErrorUtils
import java.io.File

class FileLoggerImpl : BasePigeonImpl(), ErrorUtils.LogReporter {
    private val currentActivity: Activity? get() = findCurrentActivity()

    /**
     * With no current activity, the file is not handed to LogUploader.
     */
    override fun uploadFile(filePath: String, userId: String, businessType: String) {
        currentActivity?.run {
            LogUploader.uploadLog(this, File(filePath), userId, businessType)
        }
    }

    /**
     * Only LogUploader.setUserId is called here, and it is skipped without a current activity.
     */
    override fun uploadLog(userId: String) {
        currentActivity?.run {
            LogUploader.setUserId(this, userId)
        }
    }

    override fun info(log: String) {
        AppLogger.info(log)
    }
}
