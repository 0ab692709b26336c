package push

import android.content.Intent
import android.os.Looper
import app.flutter.FlutterSdkApplication
import app.http.NetworkException
import app.privacy.PrivacyConsent
import backend.BackendServer
import com.dorrerix.partnertrainingai.MainActivity
import config.AppConfig
import dart.DartCaller
import entry.PushHandler
import org.json.JSONObject
import testing.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog
import sdk.SdkSettings

@RunWith(RobolectricTestRunner::class)
class PushTest {
    /**
     * JUnit builds a new PushTest for each test, so each test starts its own server on a free
     * loopback port and never sees another test's requests.
     */
    private val server = BackendServer().start()
    private val app get() = RuntimeEnvironment.getApplication() as FlutterSdkApplication

    @Before
    fun signedInAndPointedAtServer() {
        AppConfig.putString(AppConfig.KEY_SERVER_URL, server.url)
        SdkSettings.saveToken("user-token")
    }

    @After
    fun stopServer() = server.stop()

    /**
     * For channel "xiaomi" this reads tag "xiaomiPushLog" and looks for the success message
     * prefix.
     */
    private fun reported(channel: String) =
        ShadowLog.getLogsForTag("${channel}PushLog").any { it.msg.startsWith("上报token成功") }


    @Test
    fun agreeingPrivacyStartsPushAndTheBackEndGetsTheToken() {
        ShadowBuild.setManufacturer("Xiaomi")
        PrivacyConsent.agreePrivacy()
        app.onPrivacyAgreed()
        waitFor { reported("xiaomi") }
        // single() also asserts that exactly one report was sent.
        val report = server.received("/base/pushtoken").single()
        // Secure means the body came as an SM2-sealed {"data"} envelope that the server opened.
        assertTrue(report.secure)
        assertEquals(PushChannel.Xiaomi.channelId, report.body.getInt("pushTokenType"))
        // Umeng's device token is the push token Flutter reads
        assertTrue(SdkSettings.pushToken().isNotEmpty())
    }

    @Test
    fun aTokenReceivedBeforeSignInIsReportedOnceDartSavesTheUserToken() {
        // An empty user token means signed out, so the push token must be held back.
        SdkSettings.saveToken("")
        ShadowBuild.setManufacturer("Xiaomi")
        PrivacyConsent.agreePrivacy()
        app.onPrivacyAgreed()
        shadowOf(Looper.getMainLooper()).idle()
        // This grace period gives a premature report time to arrive before the test asserts that
        // none did.
        Thread.sleep(300)
        assertTrue(server.received("/base/pushtoken").isEmpty())

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // DartCaller stands in for Dart and sends the pigeon saveToken message on the engine's
        // executor, idling the main looper after it.
        DartCaller(activity.flutterEngine.dartExecutor, { shadowOf(Looper.getMainLooper()).idle() })
            .run("""dev.flutter.pigeon.BaseValueApi.saveToken ["user-token-1"]""")
        waitFor { reported("xiaomi") }
        assertTrue(server.pushTokens[PushChannel.Xiaomi.channelId]!!.startsWith("mi-"))
    }

    @Test
    fun aFailedReportIsDroppedAndTheTokenIsSentAgainLater() {
        ShadowBuild.setManufacturer("HUAWEI")
        // A server started and then stopped leaves a URL with no listener, so the first report
        // fails with NetworkException.
        val down = BackendServer().start()
        AppConfig.putString(AppConfig.KEY_SERVER_URL, down.url)
        down.stop()
        PrivacyConsent.agreePrivacy()
        app.onPrivacyAgreed()
        // This waits for the failure to be logged before switching servers, so the later report
        // cannot be the first attempt.
        waitFor { ShadowLog.getLogs().any { it.throwable is NetworkException } }

        AppConfig.putString(AppConfig.KEY_SERVER_URL, server.url)
        // The resend is triggered directly here rather than waited for.
        PushInitializer.reportPushTokenAll(app)
        waitFor { reported("huawei") }
        assertTrue(server.pushTokens[PushChannel.Huawei.channelId]!!.isNotEmpty())
    }

    @Test
    fun aNotificationClickOpensMainActivityWithTheLink() {
        PrivacyConsent.agreePrivacy()
        app.onPrivacyAgreed()
        val click = JSONObject().put("extra", JSONObject().put("url", "app://lesson/7"))
        // setPackage limits the broadcast to the app's own receivers, and the body extra carries
        // the JSON with the url under "extra".
        app.sendBroadcast(Intent("com.umeng.message.NOTIFICATION_CLICK").setPackage(app.packageName).putExtra("body", click.toString()))
        shadowOf(Looper.getMainLooper()).idle()
        // This takes the first activity start recorded by the shadow application.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        assertEquals("app://lesson/7", intent.getStringExtra(PushHandler.EXTRA_URL))
    }

}
