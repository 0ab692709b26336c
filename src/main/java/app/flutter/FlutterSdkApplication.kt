package app.flutter

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.log.upload.LogFileStore
import app.network.CommonNetwork
import app.privacy.PrivacyConsent
import app.push2.Analytics
import app.push2.PushCallbacks
import app.push2.PushMessage
import app.push2.UmengInitializer
import app.utils.LanguageManager
import app.utils.MetaDataReader
import base.plugin.ChannelListener
import com.dorrerix.partnertrainingai.MainActivity
import config.AppConfig
import entry.PushHandler
import log.DebugLog
import push.PushInitializer
import sdk.SdkSettings

/**
 * The app's Application: it makes the settings ready before any screen starts, and, once the user
 * has agreed to the privacy policy, reports each time the app comes to the foreground (a session;
 * the first one of the process is the cold boot) and leaves it. With that consent it starts push
 * (the vendor channels and Umeng); it hands Flutter's events to Umeng analytics.
 */
open class FlutterSdkApplication : Application(), ChannelListener {
    private val activities = mutableListOf<Activity>()

    override fun onCreate() {
        super.onCreate()
        SdkSettings.init(this)
        AppConfig.init(this)
        LanguageManager.saveSystemLanguage()
        LogFileStore.init(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            private var started = 0
            private var coldBoot = true

            override fun onActivityStarted(activity: Activity) {
                if (started++ == 0 && PrivacyConsent.isPermissionGranted) {
                    CommonNetwork.appStart(coldBoot)
                    coldBoot = false
                }
            }

            override fun onActivityStopped(activity: Activity) {
                if (--started == 0 && PrivacyConsent.isPermissionGranted) {
                    CommonNetwork.appStop()
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activities.add(activity)
            }
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                activities.remove(activity)
            }
        })
        if (PrivacyConsent.isPermissionGranted) {
            startPush()
        }
    }

    /** The privacy API calls this once the user has agreed. */
    fun onPrivacyAgreed() {
        startPush()
    }

    private fun startPush() {
        PushInitializer.initAll(this)
        UmengInitializer.preInit(
            this,
            MetaDataReader.getMetaData(this, "UMENG_APPKEY") ?: "",
            MetaDataReader.getMetaData(this, "UMENG_MESSAGE_SECRET") ?: ""
        )
        UmengInitializer.init(this, pushCallbacks)
    }

    /**
     * The Umeng device token is the push token Flutter reads (BaseValueApi.getPushToken); a click
     * on a notification opens MainActivity with the notification's link (extra "url").
     */
    private val pushCallbacks = object : PushCallbacks {
        override fun onMessageReceived(ctx: Context?, msg: PushMessage?) {
            DebugLog.log("push message ${msg?.raw}")
        }

        override fun onNotificationClicked(ctx: Context?, msg: PushMessage?) {
            startActivity(
                Intent(this@FlutterSdkApplication, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(PushHandler.EXTRA_URL, msg?.extra?.get(PushHandler.EXTRA_URL))
            )
        }

        override fun onDeviceToken(deviceToken: String) {
            SdkSettings.put(SdkSettings.KEY_PUSH_TOKEN, deviceToken)
            DebugLog.log("push token $deviceToken")
        }

        override fun onNotificationShown(context: Context, msg: PushMessage) {
            DebugLog.log("push notification shown ${msg.raw}")
        }
    }

    override fun onEvent(type: String) {
        Analytics.trackEvent(this, type)
    }

    override fun onEventWithParams(type: String, params: Map<String, String>) {
        Analytics.trackEvent(this, type, params)
    }

    /** After the cache is cleared, the app closes: every open activity finishes. */
    override fun onClose() {
        activities.toList().forEach { it.finish() }
    }
}
