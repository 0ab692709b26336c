/*
 * Starts MainActivity under Robolectric and calls its Flutter engine's channels as Dart would,
 * through DartCaller, which pumps the main looper while it waits for each reply. The tests check
 * the device and meldelin answers, and that the notification permission is requested only once
 * privacy consent is given, with the outcome written to the log.
 */
package com.dorrerix.partnertrainingai

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper
import app.privacy.PrivacyConsent
import dart.DartCaller
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Each call runs a new activity through its whole start-up, so consent given between two calls
     * takes effect at the next start.
     */
    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun dart(activity: MainActivity) =
        DartCaller(activity.flutterEngine.dartExecutor, { shadowOf(Looper.getMainLooper()).idle() })

    /**
     * True if any message captured by Robolectric's log, under any tag, equals the text exactly.
     */
    private fun logged(text: String) = ShadowLog.getLogs().any { it.msg == text }

    @Test
    fun startsAndAnswersDeviceApiAsDartCallsIt() {
        val dart = dart(start())
        // The reply holds the SDK level as a Long, so the expected Int is widened; a list holding
        // an Int would not equal it.
        assertEquals(listOf(Build.VERSION.SDK_INT.toLong()), dart.run("dev.flutter.pigeon.flutter_sdk_base.DeviceApi.getAndroidSDKInt"))
        assertEquals(listOf(false), dart.run("dev.flutter.pigeon.flutter_sdk_base.DeviceApi.isDeviceRoot"))
    }

    @Test
    fun meldelinAnswersPlatformVersionAndNotImplementedOtherwise() {
        val dart = dart(start())
        assertEquals("Android ${Build.VERSION.RELEASE}", dart.run("meldelin#getPlatformVersion"))
        assertNull(dart.run("meldelin#getBatteryLevel"))
    }

    @Test
    fun notificationPermissionIsAskedOnlyAfterPrivacyConsentAndCallsBack() {
        // Before consent, the first start requests no permission at all.
        assertNull(shadowOf(start()).lastRequestedPermission)

        PrivacyConsent.agreePrivacy()
        val activity = start()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // The denial goes back through the activity's own result handler, which logs false.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(logged("RoomController checkRecordPermission false"))

        // Granted by now, a second start calls back at once, with no request.
        shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val again = start()
        assertNull(shadowOf(again).lastRequestedPermission)
        assertTrue(logged("RoomController checkRecordPermission success"))
    }
}
