/*
 * Serves Flutter's miscellaneous host calls: saving a file for the user, opening files, URLs and
 * system settings screens, clearing cache and reading an enabled flag. Most calls need an attached
 * activity and otherwise return without doing anything. clearCache also tells the application,
 * through its ChannelListener, that the channel is closing.
 */
package app.flutter.bridge

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import app.utils.FileUtils
import app.utils.launchSafe
import base.plugin.ActivityHolder
import base.plugin.ChannelListener
import config.AppSettingsHelper
import io.flutter.embedding.engine.plugins.FlutterPlugin
import launcher.SettingsLauncher
import pigeon.CommonPigeon

/**
 * The plugin binding is kept only for its applicationContext, which must implement
 * ChannelListener, or the cast in clearCache throws ClassCastException.
 */
class CommonHandler(private val flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) : ActivityHolder(), CommonPigeon.MiscHostApi {
    /**
     * Answers false when either activity is missing.
     */
    override fun saveFileToUser(path: String, result: CommonPigeon.ResultCallback<Boolean>) {
        val hostActivity = activity ?: return result.onSuccess(false)
        val owner = lifecycleActivity ?: return result.onSuccess(false)
        // The save runs in a coroutine on the lifecycle owner's scope, so its lifetime is tied to
        // that owner. The result is answered from inside the coroutine.
        owner.lifecycleScope.launchSafe {
            result.onSuccess(FileUtils.saveFileToUser(hostActivity, path))
        }
    }

    override fun openFile(path: String, result: CommonPigeon.ResultCallback<Void?>) {
        activity?.let {
            FileUtils.openFile(it, path)
        }
        // Success is reported even when no activity is attached and nothing was opened.
        result.onSuccess(null)
    }

    override fun clearCache() {
        AppSettingsHelper.clearCache()
        (flutterPluginBinding.applicationContext as ChannelListener).onClose()
    }

    override fun openUrl(url: String) {
        activity?.let {
            it.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    override fun prefetchUrl(url: String) {

    }

    override fun openSettings() {
        activity?.let {
            SettingsLauncher.openSettings(it)
        }
    }

    override fun openAppSettings(packageName: String) {
        currentActivity?.let {
            SettingsLauncher.openAppSettings(it, packageName)
        }
    }

    override fun openAppDetails(packageName: String) {
        currentActivity?.let {
            SettingsLauncher.openAppDetails(it, packageName)
        }
    }

    override fun checkEnabled(): Boolean {
        return AppSettingsHelper.isEnabled()
    }
}
