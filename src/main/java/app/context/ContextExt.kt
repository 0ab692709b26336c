/*
 * Extension functions on Context that send the user to an app's store page or open an installed
 * app, behind confirmation dialogs. The rating dialog and the download branch of
 * launchOrDownloadApp both end in jumpToMarket. jumpToMarket picks a store URI on the main thread.
 * On devices that pass the vendor ROM or brand check and have that vendor's market installed, it
 * first asks the server for a signed deep link over OkHttp, bridged into the coroutine. Any
 * failure there falls back to the generic market link before the view intent is started.
 */
package app.context

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.device.DeviceInfo
import app.dialog.ActionDialog
import app.dialog.ConfirmDialog
import log.DebugLog
import app.http.ApiConfig
import app.http.ErrorMapper
import app.http.ParseException as JsonParseException
import app.http.isJson
import app.http.NetworkException
import app.http.ResponseHandler
import app.http.ServerException
import crash.CrashReporter
import app.request.RequestParams
import app.request.ApiRequest
import app.utils.AppPackageRegistry
import app.utils.MoshiProvider
import app.utils.isPackageInstalled
import app.utils.showToast
import com.squareup.moshi.JsonAdapter
import com.dorrerix.security.SecurityUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Shows a rating dialog prompting the user to rate the app, and jumps to the market on confirm.
 */
fun Context.showRateDialog() {
    // The three strings are the message, the confirm label and the decline label. The trailing
    // lambda is the confirm action, and it runs with this Context's own package name.
    ConfirmDialog(
        this,
        "给个五星好评犒劳下程序员小哥哥可以吗？",
        "没问题",
        "先不了"
    ) {
        jumpToMarket(packageName)
    }.show()
}

/**
 * Launch the target app if installed, otherwise show a dialog to download it from market.
 */
fun Context.launchOrDownloadApp(packageName: String) {
    // Both branches only show a dialog. Nothing is launched or opened until the user acts on it,
    // and both messages use the registry's display name for the package.
    if (isPackageInstalled(packageName)) {
        ActionDialog(this, "此功能需要打开${AppPackageRegistry.getDisplayName(packageName)}App") {
            startActivity(packageManager.getLaunchIntentForPackage(packageName))
        }.show()
    } else {
        ActionDialog(this, "此功能需跳转应用商店\n下载${AppPackageRegistry.getDisplayName(packageName)}App") {
            jumpToMarket(packageName)
        }.show()
    }
}

/**
 * Jump to the market app to open the app's detail page, try Xiaomi's market first on Miui or Xiaomi device
 * when the Xiaomi market is installed, otherwise fallback to generic "market://details" link.
 */
fun Context.jumpToMarket(packageName: String) {
    // Runs on Main so startActivity and the toast happen on the UI thread. The network call below
    // suspends through OkHttp's enqueue and does not block that thread.
    GlobalScope.launch(Dispatchers.Main) {
        // Decide whether to try Xiaomi market deep-link
        val tryXiaomi = (DeviceInfo.isMiuiRom() || DeviceInfo.brand() == "xiaomi") &&
                isPackageInstalled("com.xiaomi.market")

        val uriString = if (!tryXiaomi) {
            "market://details?id=$packageName"
        } else try {
            // Request signed deep link from server
            val url = ApiConfig.baseUrl() + "/base/market/sign/deeplink/xiaomi"
            // The target package is the app to show. The sender package is the calling Context's
            // own package.
            val params = mapOf(
                "appClientId" to "YOUR_APP_CLIENT_ID",
                "detailStyle" to "1",
                "targetPackageName" to packageName,
                "senderPackageName" to this@jumpToMarket.packageName
            )

            // Use ApiRequest with coroutine cancellation support
            val request = ApiRequest(RequestParams(url, params, true, false))
            // Bridges the OkHttp callback into the coroutine. On each path the continuation is
            // resumed once: with the parsed map, or with an exception.
            val resultMap = suspendCancellableCoroutine<Any> { cont ->
                try {
                    // If building or enqueuing the call throws synchronously, the outer catch
                    // resumes with a NetworkException instead.
                    val call = request.newCall()
                    call.enqueue(object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            DebugLog.log("networklog onFailure")
                            // A null exception message becomes an empty string.
                            cont.resumeWithException(NetworkException(e.message ?: ""))
                        }

                        override fun onResponse(call: Call, response: Response) {
                            DebugLog.log("networklog onResponse code: ${response.code}")
                            val options = request.options()
                            DebugLog.log("networklog HandleResponseUtil handle code: ${response.code}")
                            // Only successful responses and 500 errors carry a body worth parsing
                            if (!response.isSuccessful && response.code != 500) {
                                // The body is never read on this path, so the response is closed
                                // here to release it.
                                response.close()
                                cont.resumeWithException(NetworkException(response.message))
                                return
                            }
                            try {
                                DebugLog.log("networklog handleResponse response code: ${response.code} body: ${response.body}")
                                val requestUrl = response.request.url
                                // The body can only be read once, so it is kept in this string for
                                // all later checks. A missing body counts as empty and raises a
                                // NetworkException.
                                val body = response.body?.string() ?: ""
                                if (body.isEmpty()) {
                                    throw NetworkException("response 数据为空")
                                }
                                // A 500 goes on to ResponseHandler only when its body is JSON that
                                // ResponseHandler classes as a server error. Otherwise it becomes
                                // ServerException("服务器错误", 500).
                                if (response.code == 500) {
                                    if (!body.isJson() || !ResponseHandler.isServerError(JSONObject(body))) {
                                        throw ServerException("服务器错误", 500)
                                    }
                                    ResponseHandler.handle(body, options.shouldLog(), requestUrl)
                                } else if (body.isJson()) {
                                    ResponseHandler.handle(body, options.shouldLog(), requestUrl)
                                }
                                val result: Map<*, *>
                                // The order here is verify, then decrypt, then match the request
                                // id. A failed signature check or an id that differs from
                                // options.requestId() throws the same 500 ServerException.
                                if (options.isSecure()) {
                                    // Signed payload: verify, decrypt and match the request id
                                    val json = JSONObject(body)
                                    val sign = json.optString("sign")
                                    val securityData = json.optString("data")
                                    if (!SecurityUtil.verify(securityData, sign)) {
                                        throw ServerException("服务器错误", 500)
                                    }
                                    val decrypted = JSONObject(SecurityUtil.decryptString(securityData))
                                    if (decrypted.optString("qzRequestId") != options.requestId()) {
                                        throw ServerException("服务器错误", 500)
                                    }
                                    val data = decrypted.optString("data")
                                    val adapter: JsonAdapter<Map<*, *>> = MoshiProvider.createMoshi().adapter(Map::class.java)
                                    // A null result from Moshi counts as a parse failure and does
                                    // not resume with null.
                                    result = adapter.fromJson(data)
                                        ?: throw JsonParseException("moshi fromJson return null json: $data")
                                } else {
                                    val adapter: JsonAdapter<Map<*, *>> = MoshiProvider.createMoshi().adapter(Map::class.java)
                                    val json = JSONObject(body)
                                    // A non-null "data" field is unwrapped. For example,
                                    // {"data":{"deeplink":"x"}} parses {"deeplink":"x"}. A missing
                                    // or null "data" field means the whole body is parsed.
                                    val content = if (!json.isNull("data")) {
                                        json.optString("data")
                                    } else {
                                        body
                                    }
                                    result = adapter.fromJson(content)
                                        ?: throw JsonParseException("moshi fromJson return null content: $body")
                                }
                                DebugLog.log("okhttp result :$result")
                                cont.resume(result)
                            } catch (e: Exception) {
                                // Every failure after the status check, whether it comes from
                                // handling, verification or parsing, is reported in mapped form
                                // before the coroutine resumes with the original exception.
                                ApiConfig.report(ErrorMapper.map(e))
                                cont.resumeWithException(e)
                            }
                        }
                    })
                    // Cancelling the coroutine cancels the in-flight call, unless OkHttp already
                    // marks it canceled.
                    cont.invokeOnCancellation {
                        if (!call.isCanceled()) {
                            call.cancel()
                        }
                    }
                } catch (e: Exception) {
                    cont.resumeWithException(NetworkException(e.message ?: ""))
                }
            }

            // The server returns { "deeplink": "..." }
            @Suppress("UNCHECKED_CAST")
            (resultMap as Map<String, String>)["deeplink"] as String
        } catch (e: Exception) {
            // The signed link failed: the generic market link still opens the store.
            "market://details?id=$packageName"
        }

        try {
            // NEW_TASK is added because the receiver may not be an Activity.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uriString))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showToast("您的手机没有安装Android应用市场")
            // The report records whether the vendor deep link was attempted, so failing vendor
            // links can be told apart from devices with no market app.
            CrashReporter.report(Exception("跳转应用市场失败，是否跳转小米市场：${tryXiaomi}", e))
        }
    }
}
