/*
 * Guesses from Build fields and a system property whether the device is an emulator, and caches
 * that answer for the process. It also guesses root access from build tags and su files. isRooted
 * calls isEmulator first, so an emulator result suppresses the test-keys and su-binary signals but
 * not the Superuser.apk check.
 */
package app.utils

import android.content.Context
import android.os.Build

import java.io.File

/**
 * 模拟器/Root 校验
 */
internal object EmulatorChecker {
    /**
     * Null until isEmulator first runs; later calls return the stored value without rechecking.
     */
    private var cachedEmulator: Boolean? = null

    fun isEmulator(): Boolean {
        cachedEmulator?.let { return it }
        val fingerprint = Build.FINGERPRINT
        // Matches stock SDK phone images, which need every listed field to carry the sdk_gphone
        // pattern.
        if (fingerprint.startsWith("google/sdk_gphone_")
            && fingerprint.endsWith(":user/release-keys")
            && Build.MANUFACTURER == "Google"
            && Build.PRODUCT.startsWith("sdk_gphone_")
            && Build.BRAND == "google"
            && Build.MODEL.startsWith("sdk_gphone_")
        ) {
            cachedEmulator = true
            return true
        }
        val result = fingerprint.startsWith("generic")
                || fingerprint.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.BOARD == "QC_Reference_Phone" && !"Xiaomi".equals(Build.MANUFACTURER, ignoreCase = true)
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HOST == "Build2"
                || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                || "google_sdk" == Build.PRODUCT
                || SystemPropUtils.getProperty("ro.kernel.qemu") == "1"
        cachedEmulator = result
        return result
    }

    /**
     * 判断设备是否已 Root
     */
    fun isRooted(context: Context): Boolean {
        val isEmulator = isEmulator()
        val buildTags = Build.TAGS
        // test-keys in Build.TAGS counts as root only on a non-emulator.
        if (!isEmulator && buildTags != null && buildTags.contains("test-keys")) {
            return true
        }

        var file = File("/system/app/Superuser.apk")
        if (file.exists()) {
            return true
        }

        file = File("/system/xbin/su")
        // The su binary counts only on a non-emulator.
        return !isEmulator && file.exists()
    }
}
