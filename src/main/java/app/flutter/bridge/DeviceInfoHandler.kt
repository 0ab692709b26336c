/*
 * Answers Flutter's device queries with values read from android.os.Build and SdkSettings.
 */
package app.flutter.bridge

import android.os.Build
import base.plugin.ActivityHolder
import app.pigeon.DeviceMessages
import sdk.SdkSettings

class DeviceInfoHandler : ActivityHolder(), DeviceMessages.DeviceApi {
    override fun getDeviceInfo(): DeviceMessages.DeviceInfo {
        // The os field joins the device codename and SDK level, so device "sunfish" on API 33
        // gives "sunfish_33". dm carries the model and deviceName carries the brand.
        return DeviceMessages.DeviceInfo.Builder()
            .setOs(Build.DEVICE + "_" + Build.VERSION.SDK_INT)
            .setDm(Build.MODEL)
            .setDeviceName(Build.BRAND)
            .setDeviceType(SdkSettings.deviceType().toLong())
            .build()
    }

    /**
     * This is a constant: no check is made on the device.
     */
    override fun isDeviceRoot(): Boolean = false

    override fun getAndroidSdkInt(): Long {
        return Build.VERSION.SDK_INT.toLong()
    }
}
