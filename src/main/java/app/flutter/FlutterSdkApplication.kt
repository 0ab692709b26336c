package app.flutter

import android.app.Application
import sdk.SdkSettings

/**
 * The app's Application: it makes the settings store ready before any screen starts.
 */
open class FlutterSdkApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        SdkSettings.init(this)
    }
}
