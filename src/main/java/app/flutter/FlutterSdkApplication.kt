package app.flutter

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.log.upload.LogFileStore
import app.network.CommonNetwork
import app.privacy.Static
import config.AppConfig
import sdk.SdkSettings

/**
 * The app's Application: it makes the settings ready before any screen starts, and, once the user
 * has agreed to the privacy policy, reports each time the app comes to the foreground (a session;
 * the first one of the process is the cold boot) and leaves it.
 */
open class FlutterSdkApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        SdkSettings.init(this)
        AppConfig.init(this)
        LogFileStore.init(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            private var started = 0
            private var coldBoot = true

            override fun onActivityStarted(activity: Activity) {
                if (started++ == 0 && Static.isPermissionGranted) {
                    CommonNetwork.appStart(coldBoot)
                    coldBoot = false
                }
            }

            override fun onActivityStopped(activity: Activity) {
                if (--started == 0 && Static.isPermissionGranted) {
                    CommonNetwork.appStop()
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
