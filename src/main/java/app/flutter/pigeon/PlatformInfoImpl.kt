/*
 * Reports Android device details to Dart. The os field joins the device codename and the SDK level
 * with an underscore, so codename "x" on SDK 33 gives "x_33". The device type comes from
 * SdkSettings.
 */
package app.flutter.pigeon

import android.os.Build
import base.plugin.ActivityHolder as BasePigeonImpl
import sdk.SdkSettings
import app.pigeon.DeviceMessages

class PlatformInfoImpl : BasePigeonImpl(),
    DeviceMessages.DeviceApi {
    override fun getDeviceInfo(): DeviceMessages.DeviceInfo = DeviceMessages.DeviceInfo.Builder()
        .setOs(Build.DEVICE + "_" + Build.VERSION.SDK_INT)
        .setDm(Build.MODEL)
        .setDeviceName(Build.BRAND)
        .setDeviceType(SdkSettings.deviceType().toLong())
        .build()

    override fun getAndroidSdkInt(): Long {
        return Build.VERSION.SDK_INT.toLong()
    }

    override fun isDeviceRoot(): Boolean {
        return false
    }
}
