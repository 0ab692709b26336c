/*
 * Hosts the Flutter UI and wires native handlers into it. configureFlutterEngine registers the
 * generated plugins, stores the engine's binary messenger in ChannelHub and sets up the file
 * linker and device Pigeon APIs on it, so the assignment must come before those setups. Launch and
 * later intents go to the scheme and push handlers, while permission and activity results are
 * forwarded to helpers. The status bar is hidden on create and on resume, and the screen is kept
 * awake only between onResume and onPause.
 */
package com.dorrerix.partnertrainingai

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import app.utils.resetFontScale
import com.gyf.immersionbar.ImmersionBar
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant
import channel.ChannelHub
import app.pigeon.DeviceApiSetup
import app.pigeon.FileLinkerHostApiSetup
import app.flutter.bridge.FileLinkerReadyHandler
import app.flutter.bridge.DeviceInfoHandler
import permission.PermissionHelper
import scan.ScanHelper
import thirdparty.ThirdPartyResult
import entry.PushHandler
import entry.SchemeHandler
import notification.NotificationHelper

class MainActivity : FlutterFragmentActivity() {

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        ChannelHub.messenger = flutterEngine.dartExecutor.binaryMessenger
        FileLinkerHostApiSetup.setUp(ChannelHub.messenger, FileLinkerReadyHandler())
        DeviceApiSetup.setUp(ChannelHub.messenger, DeviceInfoHandler())
    }

    private fun applyImmersiveStatusBar() {
        val immersionBar = ImmersionBar.with(this)
        // Hides the status bar on this window, then applies the ImmersionBar configuration built
        // for this activity.
        ImmersionBar.hideStatusBar(window)
        immersionBar.init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyImmersiveStatusBar()
        resetFontScale(resources)
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so the
        // request is skipped on older versions and whenever NotificationHelper.isEnabled() is
        // false.
        if (NotificationHelper.isEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionHelper.requestPermissions(
                this,
                reason = "获取推送消息",
                permissions = listOf(
                    Manifest.permission.POST_NOTIFICATIONS,
                ),
                onDenied = PermissionDeniedAction,
                onGranted = PermissionGrantedAction
            )
        }
        // The launch intent is handled here. Intents delivered to an already running instance
        // arrive through onNewIntent instead.
        SchemeHandler.handleIntent(this, intent)
        PushHandler.handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        SchemeHandler.handleIntent(this, intent)
        PushHandler.handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        applyImmersiveStatusBar()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) //防止屏幕休眠
    }

    override fun onPause() {
        super.onPause()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.handlePermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result is passed to all three helpers in turn, and super runs last.
        PermissionHelper.handleActivityResult(this, requestCode, resultCode, data)
        ScanHelper.onActivityResult(this, requestCode, resultCode, data)
        ThirdPartyResult.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
}
