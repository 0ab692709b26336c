/*
 * Keeps a process-wide flag that gates per-channel checks: each channel helper is true only when
 * the configured channel equals its name and the last completed check() returned advanced set to
 * true. check() sends the channel to the version endpoint as a secure request and suspends until
 * ResponseCallback resumes it. It then stores the result's advanced value. Until a check succeeds,
 * every channel test is false.
 */
package app.context

import app.http.ApiConfig
import config.AppConfig
import com.dorrerix.sdk.common.utils.CheckVersion
import log.DebugLog
import app.request.ApiRequest
import app.request.RequestParams
import app.http.NetworkException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

object StoreReviewUtil {

    /**
     * Starts false and is changed only when check() obtains a CheckVersion.
     */
    private var enabled = false

    fun isVivo() = isChannelAllowed("vivo")

    fun isXiaomi() = isChannelAllowed("xiaomi")

    fun isYingyongbao() = isChannelAllowed("yingyongbao")

    fun isOppo() = isChannelAllowed("oppo")

    fun isHuawei() = isChannelAllowed("huawei")

    fun isBubugao() = isChannelAllowed("bubugao")

    /**
     * The comparison is exact and case-sensitive, so "Vivo" does not match "vivo".
     */
    fun isChannelAllowed(channel: String): Boolean {
        return channel == AppConfig.getChannel() && enabled
    }

    suspend fun check() {
        try {
            val request: ApiRequest = ApiRequest(
                RequestParams(
                    url = ApiConfig.baseUrl() + "/app/version/advanced",
                    body = mapOf("channel" to AppConfig.getChannel()),
                    secure = true,
                    false
                )
            )
            // Any failure here, including a network error or a non-CheckVersion result, is
            // swallowed and leaves enabled unchanged; a cancellation is rethrown.
            val checkVersion = suspendCancellableCoroutine<Any?> { cont ->
                try {
                    // The call is enqueued before the cancellation handler is attached. If the
                    // coroutine was already cancelled by then, invokeOnCancellation runs
                    // CancelHandler at once, so the in-flight call is still cancelled.
                    val call = request.newCall()
                    call.enqueue(ResponseCallback(cont, request))
                    cont.invokeOnCancellation(CancelHandler(call))
                } catch (e: Exception) {
                    // A failure while creating or enqueuing the call surfaces as a
                    // NetworkException, which the outer catch swallows.
                    cont.resumeWithException(NetworkException(e.message ?: ""))
                }
            } as CheckVersion
            DebugLog.log("StoreReviewUtil $checkVersion")
            // A later successful check overwrites the flag, so the isX helpers reflect only the
            // most recent response.
            enabled = checkVersion.advanced
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
        }
    }
}
