package log

import android.content.Context
import config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.NetworkUtil.suspendGet2
import request.HttpRequest
import request.RequestOptions
import util.ContextUtils

object LogUtil {
    @JvmField
    var debug = false

    // Posts the content to the crash log endpoint.
    fun uploadLog(content: String) {
        // Fire-and-forget: returns at once, and the caller sees no result or failure of the
        // request.
        GlobalScope.launch {
            val postParams = mapOf("content" to content)
            val url = "${AppConfig.getBaseUrl()}/log/crash"
            HttpRequest(RequestOptions(url, postParams, true, false)).suspendGet2<Any>()
        }
    }

    fun doMidiLog(context: Context, message: String, localLog: Boolean = false) {
        // With debug off, nothing is shown and nothing is uploaded.
        if (debug) {
            val content = message
            if (localLog) {
                // This branch shows the message on Main; the else branch shows it on the caller's
                // thread.
                GlobalScope.launch {
                    withContext(Dispatchers.Main) {
                        ContextUtils.showMessage(context, content)
                    }
                }
            } else {
                ContextUtils.showMessage(context, content)
            }
            // Uploaded in both branches, prefixed with "sdk_practice ".
            uploadLog("sdk_practice ${message}")
        }
    }
}
