package push

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import app.http.ApiConfig
import app.request.ApiRequest
import app.request.RequestParams
import app.request.await
import app.utils.launchSafe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import log.DebugLog as AppLog
import sdk.SdkSettings

/**
 * One subclass per vendor. channelName must equal a PushChannel name, otherwise reportPushToken
 * never uploads.
 */
abstract class BasePushManager(context: Context) {
    abstract val channelName: String

    val context: Context = context

    val metaData: Bundle
        get() {
            val packageManager = context.packageManager
            val applicationInfo = packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            return applicationInfo.metaData
        }

    abstract fun isSupported(): Boolean

    abstract fun register()


    private var pushToken: String? = null

    fun init() {
        val isSupport = isSupported()
        logInfo("init isSupport: $isSupport")
        if (!isSupport) return
        register()
    }

    /**
     * At most one retry: retryCount starts at 0 and canRetry needs it below 1, so a second failure
     * stops.
     */
    fun onRegisterFailed() {
        logInfo("registerFailed retryCount: $retryCount")
        if (!canRetry()) return
        retryCount += 1
        retry()
    }

    private var retryCount = 0

    fun canRetry(): Boolean {
        return retryCount < 1
    }

    open fun retry() {
        register()
    }

    val logTag: String
        get() = "${channelName}PushLog"

    fun logInfo(message: String) {
        AppLog.tag(logTag).info(message)
    }

    fun logDebug(message: String) {
        AppLog.tag(logTag).debug(message)
    }

    /**
     * A non-null token is stored before any upload. A null token resends the stored one, and with
     * nothing stored the call returns at once.
     */
    fun reportPushToken(token: String? = null) {
        if (token != null) {
            pushToken = token
        } else if (pushToken == null) {
            return
        }

        CoroutineScope(Dispatchers.IO).launchSafe {
            // The signed-in user's token: no report before sign-in.
            val sequence = SdkSettings.token()
            // An unrecognised channel name ends the upload quietly.
            val channel = PushChannel.fromName(channelName) ?: return@launchSafe

            // An empty token or an empty sequence skips the request.
            if (pushToken!!.isEmpty() || sequence.isEmpty()) return@launchSafe

            val url = ApiConfig.baseUrl() + "/base/pushtoken"
            val params = mapOf(
                "pushToken" to pushToken!!,
                "pushTokenType" to channel.channelId,
                "pushenable" to NotificationManagerCompat.from(context).areNotificationsEnabled()
            )

            // Suspends until the answer is read. A failure throws here, so the success log below
            // is skipped.
            ApiRequest(RequestParams(url, params, true, false)).await<Any>()
            logInfo("上报token成功 :${pushToken!!}")
        }
    }

}
