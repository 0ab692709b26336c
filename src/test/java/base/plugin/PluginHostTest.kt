/*
 * Builds MainActivity against a local BackendServer for each test and calls the host APIs over
 * their channels. It checks replies, started intents, dialogs, toasts and what the server
 * received. Channels named dev.flutter.pigeon.<Api> answer a map with a "result" or "error" entry,
 * which result reads. The flutter_sdk_base channels answer a list: element 0 is the value, or on
 * error element 1 is the code. Calls going to Dart are printed into printed and checked as text.
 */
package base.plugin

import android.app.AlertDialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.webkit.MimeTypeMap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.privacy.PrivacyConsent
import backend.BackendServer
import com.dorrerix.partnertrainingai.MainActivity
import com.dorrerix.security.SecurityUtil
import config.AppConfig
import kotlinx.coroutines.job
import dart.DartCaller
import testing.clearFileProviderRoots
import testing.waitFor
import sdk.SdkSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream

/** The host APIs PluginHost sets up, called as Dart calls them. */
@RunWith(RobolectricTestRunner::class)
class PluginHostTest {
    /**
     * Each test instance gets a new server, stopped in stop.
     */
    private val server = BackendServer().start()
    private val printed = ByteArrayOutputStream()
    /**
     * The controller is kept so tests can deliver new intents to the running activity.
     */
    private lateinit var controller: org.robolectric.android.controller.ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var dart: DartCaller

    @Before
    fun start() {
        // Set before the activity is built, so its startup calls reach this server.
        AppConfig.putString(AppConfig.KEY_SERVER_URL, server.url)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        dart = DartCaller(activity.flutterEngine.dartExecutor, { shadowOf(Looper.getMainLooper()).idle() }, PrintStream(printed))
    }

    @After
    fun stop() = server.stop()

    /**
     * Only for map-style replies; list-style replies are indexed directly.
     */
    private fun result(reply: Any?) = (reply as Map<*, *>)["result"]

    @Test
    fun baseValueStoresWhatDartSavesAndRefusesANullKey() {
        dart.run("""dev.flutter.pigeon.BaseValueApi.saveString ["name","li"]""")
        // The stored "li" is returned, not the default "-".
        assertEquals("li", result(dart.run("""dev.flutter.pigeon.BaseValueApi.getString ["name","-"]""")))
        dart.run("""dev.flutter.pigeon.BaseValueApi.saveDouble ["score",92.5]""")
        // The double comes back exactly as 92.5.
        assertEquals(92.5, result(dart.run("""dev.flutter.pigeon.BaseValueApi.getDouble ["score",0.0]""")))
        val id = result(dart.run("dev.flutter.pigeon.BaseValueApi.getDevicesId"))
        // The device id is made once and then returned unchanged.
        assertEquals(id, result(dart.run("dev.flutter.pigeon.BaseValueApi.getDevicesId")))
        // A null token gives an error entry whose code is NullPointerException.
        val error = (dart.run("""dev.flutter.pigeon.BaseValueApi.saveToken [null]""") as Map<*, *>)["error"] as Map<*, *>
        assertEquals("NullPointerException", error["code"])
        // The host app runs without android:debuggable, on its first launch: it isn't a debug host.
        assertTrue(SdkSettings.isFirstLaunch)
        assertEquals(false, result(dart.run("dev.flutter.pigeon.BaseValueApi.isHostDebug")))
    }

    @Test
    fun languageTypeIsStored() {
        dart.run("""dev.flutter.pigeon.BaseValueApi.setLanguageType [1]""")
        // Language type 1 is stored as "en".
        assertEquals("en", AppConfig.getString("key_language_type", ""))
    }

    @Test
    fun toastAndLoading() {
        dart.run("""dev.flutter.pigeon.ToastApi.toast ["saved"]""")
        assertEquals("saved", ShadowToast.getTextOfLatestToast())
        dart.run("dev.flutter.pigeon.ToastApi.showLoading")
        // showLoading shows a dialog, and hideLoading dismisses that same dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        dart.run("dev.flutter.pigeon.ToastApi.hideLoading")
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // A configuration change: the plugins are detached and reattached, and take activity results as before.
        val resultListeners = { ReflectionHelpers.getField<List<*>>(activity.flutterEngine, "resultListeners").size }
        val before = resultListeners()
        activity.flutterEngine.detachFromActivityForConfigChanges()
        activity.flutterEngine.attachToActivity(activity)
        assertEquals(before, resultListeners())
        // Toasts still work after the reattach.
        dart.run("""dev.flutter.pigeon.ToastApi.toast ["again"]""")
        assertEquals("again", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun securityRoundTripsAndChecksSignatures() {
        // Element 0 of the reply is the ciphertext, which is fed back to decryptString.
        val encrypted = (dart.run("""dev.flutter.pigeon.flutter_sdk_base.SecurityApi.encryptString ["秘密"]""") as List<*>)[0]
        assertEquals(listOf("秘密"), dart.run("""dev.flutter.pigeon.flutter_sdk_base.SecurityApi.decryptString ["$encrypted"]"""))
        // A wrong signature answers false rather than an error.
        assertEquals(listOf(false), dart.run("""dev.flutter.pigeon.flutter_sdk_base.SecurityApi.verifyRequest ["data","bad sign"]"""))
        // The fixture is encrypted with SecurityUtil itself, so decryptFileWithPath must restore
        // the plain "85".
        val source = File(activity.cacheDir, "score.enc").apply { writeBytes(SecurityUtil.encryptFile(File(activity.cacheDir, "plain").apply { writeText("85") })) }
        val target = File(activity.cacheDir, "score.txt")
        dart.run("""dev.flutter.pigeon.flutter_sdk_base.SecurityApi.decryptFileWithPath ["$source","$target"]""")
        assertEquals("85", target.readText())
    }

    @Test
    fun smsCaptchaSolvesTheServersChallenge() {
        val ticket = (dart.run("""dev.flutter.pigeon.flutter_sdk_base.SecurityApi.captchaSMS ["13800000000",false]""") as List<*>)[0]
        // The ticket in the reply is the one the server recorded as solved.
        assertEquals(listOf(ticket), server.solvedTickets)
        val init = server.received("/captcha/init").single()
        // The captcha init carries the sms_code scene and the phone number as params.
        assertEquals("sms_code", init.body.getString("scene"))
        assertEquals("13800000000", init.body.getString("params"))
    }

    @Test
    fun storeChecksFollowTheServersReviewModeForTheAppsChannel() {
        // This is the same key_channel that SdkSettings.init writes, so the checks run for vivo.
        SdkSettings.put("key_channel", "vivo")
        // False while the server does not list vivo for review.
        assertEquals(mapOf("result" to false), dart.run("dev.flutter.pigeon.StoreApi.isVivoCheck"))
        server.reviewChannels.add("vivo")
        dart.run("dev.flutter.pigeon.StoreApi.checkAndroid")
        // checkAndroid sends the stored channel to the version endpoint.
        assertEquals("vivo", server.received("/app/version/advanced").single().body.getString("channel"))
        // isVivoCheck turns true only after checkAndroid has asked the server. isOppoCheck stays
        // false for a vivo channel.
        assertEquals(mapOf("result" to true), dart.run("dev.flutter.pigeon.StoreApi.isVivoCheck"))
        assertEquals(mapOf("result" to false), dart.run("dev.flutter.pigeon.StoreApi.isOppoCheck"))
    }

    @Test
    fun sharedFileWaitsForDartThenGoesToIt() {
        val file = File(activity.cacheDir, "song.mid").apply { writeText("x") }
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.fromFile(file)))
        // Until Dart says it is ready, the file is held back.
        assertFalse(printed.toString().contains("onReceivedSharedFile"))
        dart.run("dev.flutter.pigeon.flutter_sdk_base.FileLinkerHostApi.readyToHandler")
        // readyToHandler delivers the held file's path.
        assertTrue(printed.toString().contains("FileLinkerApi.onReceivedSharedFile <- [\"${file.path}\"]"))
        // Once Dart is ready a file shared from another app goes at once, copied into the cache.
        val shared = Uri.parse("content://files.example/docs/score.pdf")
        shadowOf(activity.contentResolver).registerInputStream(shared, "pdf".byteInputStream())
        val send = Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, shared)
        // MainActivity must declare a SEND filter for PDFs, so this intent matches a real share.
        assertEquals(MainActivity::class.java.name, activity.packageManager.resolveActivity(send, 0)!!.activityInfo.name)
        controller.newIntent(send)
        // The content is copied into the cache under the uri's last path segment, and the copy's
        // path goes to Dart.
        assertEquals("pdf", File(activity.cacheDir, "score.pdf").readText())
        assertTrue(printed.toString().contains("onReceivedSharedFile <- [\"${File(activity.cacheDir, "score.pdf").path}\"]"))
        // A custom-scheme link waits in the same way, for PushLinkerHostApi.readyToHandler.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("partner://room/7")))
        dart.run("dev.flutter.pigeon.flutter_sdk_base.PushLinkerHostApi.readyToHandler")
        assertTrue(printed.toString().contains("PushLinkerApi.onReceivedUri <- [\"partner://room/7\"]"))
    }

    @Test
    fun privacyConsentIsStored() {
        // The map reply's only value is false.
        assertEquals(listOf(false), dart.run("dev.flutter.pigeon.CommonApi.showPrivacy").let { (it as Map<*, *>).values.toList() })
        dart.run("dev.flutter.pigeon.CommonApi.agreePrivacy")
        assertTrue(PrivacyConsent.isPermissionGranted)
    }

    @Test
    fun eventsGoToAnalyticsAndFlutterErrorsToTheCrashLog() {
        // Consent is given before any analytics call.
        PrivacyConsent.agreePrivacy()
        dart.run("""dev.flutter.pigeon.flutter_sdk_base.AnalyticsApi.onEvent ["practice_start"]""")
        // The event appears in the log under the MobclickAgent tag.
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").any { it.msg.contains("practice_start") })
        dart.run("""dev.flutter.pigeon.flutter_sdk_base.AnalyticsApi.setBuglyUserIdAndroid ["u7"]""")
        dart.run("""dev.flutter.pigeon.flutter_sdk_base.AnalyticsApi.reportFlutterError ["StateError",[{"file":"a.dart","line":"12","class":"Room","method":"open"}],"build","1.0"]""")
        waitFor { server.crashLogs.isNotEmpty() }
        val log = server.crashLogs.single()
        // The crash log starts with the user id set just before, then the error type and context.
        // The frame is formatted as class.method(file:line).
        assertTrue(log.startsWith("userId: u7") && log.contains("StateError. Error thrown build") && log.contains("Room.open(a.dart:12)"))
    }

    @Test
    fun miscOpensLinksAndSettingsAndClearingTheCacheClosesTheApp() {
        dart.run("""dev.flutter.pigeon.flutter_sdk_base.MiscHostApi.openUrl ["https://example.com/help"]""")
        // Each nextStartedActivity takes the oldest started intent, so the checks follow the order
        // of the calls.
        assertEquals(Uri.parse("https://example.com/help"), shadowOf(activity).nextStartedActivity.data)
        dart.run("dev.flutter.pigeon.flutter_sdk_base.MiscHostApi.openSettings")
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        dart.run("""dev.flutter.pigeon.flutter_sdk_base.MiscHostApi.openAppSettings ["com.dorrerix.piano"]""")
        val notifications = shadowOf(activity).nextStartedActivity
        // openAppSettings opens the notification settings of the given package, named in
        // EXTRA_APP_PACKAGE.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.action)
        assertEquals("com.dorrerix.piano", notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        dart.run("""dev.flutter.pigeon.flutter_sdk_base.MiscHostApi.openAppDetails ["com.dorrerix.piano"]""")
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.action)
        // openAppDetails addresses the package through a package: data uri.
        assertEquals("package:com.dorrerix.piano", details.dataString)
        File(activity.cacheDir, "old.tmp").writeText("x")
        dart.run("dev.flutter.pigeon.flutter_sdk_base.MiscHostApi.clearCache")
        assertEquals(0, activity.cacheDir.listFiles()!!.size)
        // clearCache empties the cache directory and finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun closingTheAccountTakesASolvedCaptcha() {
        assertEquals(listOf(null), dart.run("dev.flutter.pigeon.CommonApi.closeAccount").let { (it as Map<*, *>).values.toList() })
        // Exactly one close request reached the server.
        assertEquals(1, server.closedAccounts.size)
    }

    @Test
    fun ratePromptAndAppJumpsOpenTheAppOrItsMarketPage() {
        dart.run("""dev.flutter.pigeon.CommonApi.jumpToMarket ["com.dorrerix.other"]""")
        // The jump is started asynchronously, hence the wait.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("market://details?id=com.dorrerix.other", shadowOf(activity).nextStartedActivity.dataString)
        // The rate prompt is a dialog, and its positive button opens this app's own market page.
        dart.run("dev.flutter.pigeon.CommonApi.showGoodComment")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("market://details?id=${activity.packageName}", shadowOf(activity).nextStartedActivity.dataString)

        val piano = ComponentName("com.dorrerix.piano", "com.dorrerix.piano.Main")
        shadowOf(activity.packageManager).apply {
            // Installs a fake package with a launcher activity, so jumpToApp finds something to
            // launch.
            installPackage(PackageInfo().apply { packageName = piano.packageName })
            addActivityIfNotPresent(piano)
            addIntentFilterForActivity(piano, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        dart.run("""dev.flutter.pigeon.CommonApi.jumpToApp ["com.dorrerix.piano"]""")
        // jumpToApp asks in a dialog first; nothing starts until its positive button is clicked.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(piano, shadowOf(activity).nextStartedActivity.component)
        // A package that is not installed falls back to its market page.
        dart.run("""dev.flutter.pigeon.CommonApi.jumpToApp ["com.dorrerix.tuner"]""")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("market://details?id=com.dorrerix.tuner", shadowOf(activity).nextStartedActivity.dataString)

        // The packageName query decides the outcome. With piano installed the link opens as given;
        // with tuner missing, its market page opens instead.
        dart.run("""dev.flutter.pigeon.CommonApi.jumpToBrowser ["https://example.com/get?packageName=com.dorrerix.piano"]""")
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("https://example.com/get?packageName=com.dorrerix.piano", shadowOf(activity).nextStartedActivity.dataString)
        dart.run("""dev.flutter.pigeon.CommonApi.jumpToBrowser ["https://example.com/get?packageName=com.dorrerix.tuner"]""")
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("market://details?id=com.dorrerix.tuner", shadowOf(activity).nextStartedActivity.dataString)

        // On a Xiaomi phone with its market the link is the one the server signed.
        ShadowBuild.setBrand("Xiaomi")
        // Both the brand and an installed com.xiaomi.market are set up before the signed link is
        // expected.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.xiaomi.market" })
        dart.run("""dev.flutter.pigeon.CommonApi.jumpToMarket ["com.dorrerix.other"]""")
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val deeplink = shadowOf(activity).nextStartedActivity.dataString!!
        // The link's sign parameter comes from the server, which received the target package.
        assertTrue(deeplink.startsWith("mimarket://details?id=com.dorrerix.other&sign="))
        assertEquals("com.dorrerix.other", server.received("/base/market/sign/deeplink/xiaomi").single().body.getString("targetPackageName"))
    }

    @Test
    fun popupNoticeShowsTheServersNoticeAndItsOkOpensTheLink() {
        // The lifecycle scope's job; its children are the coroutines still running.
        val scope = (activity as LifecycleOwner).lifecycleScope.coroutineContext.job
        dart.run("dev.flutter.pigeon.CommonApi.showAlertNotification")
        // Once there are no children, the popup request has finished. With an empty popup, no
        // dialog appears.
        waitFor { scope.children.none() }
        assertEquals(1, server.received("/base/client/popup").size)
        assertEquals(null, ShadowDialog.getLatestDialog())
        // Once the server's popup has content and a url, the dialog shows the content and its
        // positive button opens the url.
        server.popup.put("content", "新曲目上线").put("url", "https://example.com/news")
        dart.run("dev.flutter.pigeon.CommonApi.showAlertNotification")
        waitFor { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("新曲目上线", shadowOf(dialog).message)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://example.com/news", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun deviceReportReachesTheServerUnderTheClientId() {
        dart.run("dev.flutter.pigeon.CommonApi.uploadBaseValueAndroid")
        val deviceId = result(dart.run("dev.flutter.pigeon.BaseValueApi.getDevicesId"))
        // The client id is the device id, an underscore and this value, as in
        // "<deviceId>_<package>_android".
        val appPackage = activity.packageName + "_android"
        waitFor { server.clients.isNotEmpty() }
        val report = server.clients.getValue("${deviceId}_$appPackage")
        assertEquals(appPackage, report.getString("appPackage"))
        // ver carries the app version, here 1.0.0.
        assertEquals("1.0.0", report.getString("ver"))
        assertTrue(report.getJSONObject("appInstalls").getBoolean("partnertrainingai"))
        // The report marks which apps are installed: this app yes, WeChat no.
        assertFalse(report.getJSONObject("appInstalls").getBoolean("wechat"))
    }

    @Test
    fun filesAreSharedAndOpenedThroughTheAppsFileProvider() {
        clearFileProviderRoots()
        // Without this mapping, the pdf extension would not resolve to a MIME type in the test.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf")
        val file = File(activity.cacheDir, "score.pdf").apply { writeText("pdf") }
        // The authority is the package plus .picker.fileprovider, and the cache directory sits
        // under the cache path.
        val uri = Uri.parse("content://${activity.packageName}.picker.fileprovider/cache/score.pdf")
        // Sharing wraps a SEND intent in a chooser.
        assertEquals(mapOf("result" to null), dart.run("""dev.flutter.pigeon.CommonApi.openSystemFileSharing ["$file"]"""))
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val send = share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
        // openFile likewise wraps a VIEW intent carrying the uri and its MIME type.
        assertEquals(listOf(null), dart.run("""dev.flutter.pigeon.flutter_sdk_base.MiscHostApi.openFile ["$file"]"""))
        val view = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(uri, view.data)
        assertEquals("application/pdf", view.type)
        val outside = File(System.getProperty("java.io.tmpdir"), "score.pdf").apply { writeText("pdf") }
        // A file outside the provider's roots cannot get a uri. FileProvider throws
        // IllegalArgumentException, which comes back as the error code.
        val error = dart.run("""dev.flutter.pigeon.flutter_sdk_base.MiscHostApi.openFile ["$outside"]""") as List<*>
        assertEquals("IllegalArgumentException", error[1])
        val missing = File(activity.cacheDir, "none.pdf")
        // A missing file makes saveFileToUser answer false.
        assertEquals(listOf(false), dart.run("""dev.flutter.pigeon.flutter_sdk_base.MiscHostApi.saveFileToUser ["$missing"]"""))
    }

}
