/*
 * Shared logic for vendor push channels. Subclasses supply channelName, isSupported and register.
 * init registers only when the channel is supported, and a failed registration retries register
 * one time. reportPushToken caches the token and, on an IO coroutine, posts it to the backend with
 * the channel's numeric id and whether notifications are enabled. The coroutine suspends until
 * ReportCallback resumes it, and cancelling the coroutine cancels the HTTP call.
 */
package push

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import sdk.SdkSettings
import app.utils.launchSafe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import log.DebugLog as AppLog
import app.http.ApiConfig
import app.http.NetworkException
import app.request.ApiRequest
import app.request.RequestParams
import kotlin.coroutines.resumeWithException

abstract class BasePushManager(context: Context) {
    abstract val channelName: String

    val context: Context = context

    /**
     * Reads the app's manifest meta-data from PackageManager on every access; nothing is cached.
     */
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
     * The counter starts at 0, so the first failure retries and raises it to 1. A second failure
     * then stops, because canRetry needs the count to be below 1.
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
     * A non-null token replaces the cached one. A null call resends the cached token, or returns
     * at once if nothing has been cached yet.
     */
    fun reportPushToken(token: String? = null) {
        if (token != null) {
            pushToken = token
        } else if (pushToken == null) {
            return
        }

        CoroutineScope(Dispatchers.IO).launchSafe {
            // The signed-in user's token: no report before sign-in.
            val userToken = SdkSettings.token()
            // channelName must equal a PushChannel name; for example "xiaomi" gives id 6. A name
            // with no match sends nothing.
            val channel = PushChannel.fromName(channelName) ?: return@launchSafe

            // An empty push token or an empty user token skips the request.
            if (pushToken!!.isEmpty() || userToken.isEmpty()) return@launchSafe

            val url = ApiConfig.baseUrl() + "/base/pushtoken"
            val params = mapOf(
                "pushToken" to pushToken!!,
                "pushTokenType" to channel.channelId,
                "pushenable" to NotificationManagerCompat.from(context).areNotificationsEnabled()
            )

            val request = ApiRequest(RequestParams(url, params, true, false))
            // This suspends until ReportCallback resumes it. If it resumes with an exception, the
            // success log below is skipped.
            suspendCancellableCoroutine<Any> { continuation ->
                try {
                    val call = request.newCall()
                    call.enqueue(ReportCallback(continuation, request))
                    // If the coroutine is cancelled while the call is in flight, CallCancelHandler
                    // cancels the OkHttp call.
                    continuation.invokeOnCancellation(CallCancelHandler(call))
                } catch (e: Exception) {
                    // If building or enqueuing the call throws, the continuation is resumed with a
                    // NetworkException, so the coroutine never stays suspended.
                    continuation.resumeWithException(NetworkException(e.message ?: ""))
                }
            }
            logInfo("上报token成功 :${pushToken!!}")
        }
    }

}
