/*
 * Answers Dart's common host calls on Android: privacy consent, rating and notification popups,
 * store, app and browser jumps, account closing, file sharing and base value uploads. Each call
 * fetches an activity from the inherited holder at the moment it runs, and most calls do nothing
 * when none is present. Coroutine work is launched in that activity's lifecycleScope, so it is
 * cancelled when that lifecycle is destroyed. closeAccount chains a captcha, a network call and a
 * reply on the UI thread.
 */
package app.flutter.pigeon

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import app.context.jumpToMarket
import app.context.launchOrDownloadApp
import app.context.showRateDialog
import base.plugin.ActivityHolder as BasePigeonImpl
import app.flutter.FlutterSdkApplication
import app.network.CommonNetwork
import app.pigeon.CommonMessages
import app.privacy.PrivacyConsent
import app.util.FileShareHelper
import app.utils.isPackageInstalled as isAppInstalled
import captcha.CaptchaUtil
import io.flutter.embedding.engine.plugins.FlutterPlugin
import kotlinx.coroutines.launch

class CommonPigeonImpl(private val flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) : BasePigeonImpl(),
    CommonMessages.CommonApi {

    /**
     * ActivityHolder's getters look the activity up again on every read, so each call sees
     * whatever activity is present at that moment.
     */
    private val lifecycleOwner get() = lifecycleActivity

    override fun showPrivacy(): Boolean {
        return isPermissionGranted
    }

    override fun showAlertNotification() {
        val lifecycleOwner = this.lifecycleOwner ?: return
        lifecycleOwner.lifecycleScope.launch {
            CommonNetwork.showPopupDialog(currentActivity!!)
        }
    }

    override fun agreePrivacy() {
        // Consent is recorded before the application is told; the cast requires the application
        // context to be a FlutterSdkApplication and throws ClassCastException otherwise.
        PrivacyConsent.agreePrivacy()
        (flutterPluginBinding.applicationContext as FlutterSdkApplication).onPrivacyAgreed()
    }

    override fun showGoodComment() {
        activity?.run { showRateDialog() }
    }

    override fun uploadBaseValueAndroid() {
        activity?.run { CommonNetwork.uploadBaseValue(this) }
    }

    override fun jumpToMarket(packageName: String) {
        currentActivity?.run { this.jumpToMarket(packageName) }
    }

    override fun jumpToApp(packageName: String) {
        currentActivity?.run { launchOrDownloadApp(packageName) }
    }

    override fun jumpToBrowser(url: String) {
        activity?.run {
            val packageName = getQueryParam(url, "packageName")
            if (isAppInstalled(packageName)) {
                Intent(Intent.ACTION_VIEW, Uri.parse(url)).let(this::startActivity)
            } else {
                this.jumpToMarket(packageName)
            }
        }
    }

    // Returns the value of the given key in the query part of the url, or "" when absent.
    fun getQueryParam(url: String, key: String): String {
        // A url without "?" has no query part, so the empty result is returned at once.
        if (!url.contains("?")) {
            return ""
        }
        for (param in url.substringAfter("?").split("&")) {
            // The first matching pair wins, and values are returned as written, without URL
            // decoding. "k=v=w" yields "v=w" because only the first "=" splits. A pair with no "="
            // yields the whole pair, since substringAfter falls back to the full string.
            if (param.substringBefore("=") == key) {
                return param.substringAfter("=")
            }
        }
        return ""
    }

    /**
     * The captcha passes its result to the callback, which launches a new coroutine to close the
     * account. Dart gets a reply only if an activity is still present afterwards, and the reply is
     * posted to the UI thread.
     */
    override fun closeAccount(callback: CommonMessages.ReplyCallback<Void>?) {
        lifecycleOwner?.lifecycleScope?.launch {
            CaptchaUtil.captcha(this@CommonPigeonImpl.activity!!, "close_account") {
                lifecycleOwner?.lifecycleScope?.launch {
                    CommonNetwork.closeAccount(it)
                    activity?.let { activity ->
                        activity.runOnUiThread {
                            callback?.reply(null)
                        }
                    }
                }
            }
        }
    }

    override fun uploadBaseValueIOS() {

    }

    override fun openSystemFileSharing(path: String, callback: CommonMessages.ReplyCallback<Void>?) {
        activity?.let { FileShareHelper.share(it, path) }
        // The reply goes out right after sharing starts, and it is sent even when no activity was
        // present.
        callback?.reply(null)
    }

    override fun goAppStore(url: String) {

    }

    private val isPermissionGranted: Boolean
        get() = PrivacyConsent.isPermissionGranted
}
