/*
 * Shows debug messages as toasts and sends them, along with any crash text, to the server's crash
 * log endpoint in the background. doMidiLog shows and sends nothing unless debug has been switched
 * on.
 */
package log

import android.content.Context
import config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.request.await
import app.request.ApiRequest
import app.request.RequestParams
import app.utils.launchSafe
import app.utils.showToast

object LogUtil {
    @JvmField
    var debug = false

    // Posts the content to the crash log endpoint.
    fun uploadLog(content: String) {
        GlobalScope.launchSafe {
            val postParams = mapOf("content" to content)
            val url = "${AppConfig.getBaseUrl()}/log/crash"
            ApiRequest(RequestParams(url, postParams, true, false)).await<Any>()
        }
    }

    fun doMidiLog(context: Context, message: String, localLog: Boolean = false) {
        if (debug) {
            val content = message
            // localLog switches to Dispatchers.Main before showing the toast; the other branch
            // shows it on the calling thread.
            if (localLog) {
                GlobalScope.launch {
                    withContext(Dispatchers.Main) {
                        context.showToast(content)
                    }
                }
            } else {
                context.showToast(content)
            }
            // The upload runs in both branches, prefixed with sdk_practice.
            uploadLog("sdk_practice ${message}")
        }
    }
}
