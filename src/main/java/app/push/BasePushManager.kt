/*
 * Base class for one vendor push channel. init checks isSupport and, only if supported, calls the
 * subclass's register. retryRegister allows a single retry per instance. reportPushToken caches
 * the token and posts it on an IO coroutine to the backend with the channel id and the
 * notification-enabled flag.
 */
package app.push

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.core.app.NotificationManagerCompat

import account.UserStore

import logging.DebugLog

import network.ApiManager

import request.ApiRequest
import request.RequestParams
import request.await

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BasePushManager(private val context: Context) {

    /**
     * The last token given to reportPushToken; a later call without an argument sends this one
     * again.
     */
    private var pushToken: String? = null
    /**
     * Never reset, so the one-retry limit lasts for the whole life of the instance.
     */
    private var retryCount = 0

    /**
     * Returns the meta-data bundle from this app's own manifest application entry.
     */
    fun getMetaData(): Bundle {
        return context.packageManager.getApplicationInfo(
            context.packageName, PackageManager.GET_META_DATA
        ).metaData
    }

    abstract fun getChannelName(): String
    abstract fun isSupport(): Boolean
    abstract fun register()
    /**
     * By default a retry is just another register() call; subclasses may override it.
     */
    open fun retry() {
        register()
    }

    /**
     * For example, channel name "huawei" gives the tag "huaweiPushLog".
     */
    val logTag: String get() = "${getChannelName()}PushLog"

    fun init() {
        val isSupport = isSupport()
        logInfo("init isSupport: $isSupport")
        // Unsupported devices stop here and never reach register.
        if (!isSupport) {
            return
        }
        register()
    }

    fun retryRegister() {
        logInfo("registerFailed retryCount: $retryCount")
        if (!canRetry()) {
            return
        }
        // The count goes up before retry(), so a retry that fails and comes back here already sees
        // the limit reached.
        retryCount++
        retry()
    }

    fun reportPushToken(token: String? = null) {
        // A new token replaces the cached one; with no argument the cached token is reused, and if
        // none was ever given nothing is sent.
        if (token != null) {
            pushToken = token
        } else if (pushToken == null) {
            return
        }
        // The upload runs on a new IO coroutine, so this method returns before the request
        // finishes.
        CoroutineScope(Dispatchers.IO).launch {
            val userId = UserStore.getUserId()
            // A channel name with no PushChannel entry skips the upload without logging.
            val channel = PushChannel.fromChannelName(getChannelName()) ?: return@launch
            // An empty token or user id sends nothing, but the token stays cached for a later
            // call.
            if (pushToken!!.isEmpty() || userId.isEmpty()) {
                return@launch
            }
            val request = ApiRequest(
                RequestParams(
                    "${ApiManager.baseUrl}/base/pushtoken",
                    mapOf(
                        "pushToken" to pushToken!!,
                        "pushTokenType" to channel.channelId,
                        "pushenable" to NotificationManagerCompat.from(getContext()).areNotificationsEnabled()
                    ),
                    true,
                    false
                )
            )
            request.await<Any>()
            logInfo("上报token成功 :${pushToken!!}")
        }
    }

    // Registration is retried at most once.
    fun canRetry(): Boolean {
        return retryCount < 1
    }

    fun getContext(): Context {
        return this.context
    }

    fun logInfo(msg: String) {
        DebugLog.tag(logTag).info(msg)
    }

    fun logDebug(msg: String) {
        DebugLog.tag(logTag).d(msg)
    }
}
