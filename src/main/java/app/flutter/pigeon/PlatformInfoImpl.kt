package app.flutter.pigeon

import android.os.Build
import app.flutter.BasePigeonImpl
import app.pigeon.DeviceErrors

class PlatformInfoImpl : BasePigeonImpl(),
    DeviceErrors.DeviceApi {
    override fun getAndroidSdkInt(): Long {
        // SDK_INT is an Int and is widened to Long for the DeviceApi interface.
        return Build.VERSION.SDK_INT.toLong()
    }

    override fun isDeviceRoot(): Boolean {
        return false
    }
}
