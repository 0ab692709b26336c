/*
 * Checks the session reports that MainActivity's lifecycle sends to a local BackendServer once
 * privacy consent is given. Also checks that nothing is sent without consent.
 */
package app.network

import android.os.Looper
import app.privacy.PrivacyConsent
import backend.BackendServer
import com.dorrerix.partnertrainingai.MainActivity
import config.AppConfig
import testing.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sdk.SdkSettings
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CommonNetworkTest {
    private val server = BackendServer().start()

    @Before
    fun pointAtServer() {
        AppConfig.putString(AppConfig.KEY_SERVER_URL, server.url)
    }

    @After
    fun stopServer() = server.stop()


    @Test
    fun foregroundOpensASessionAndBackgroundEndsIt() {
        PrivacyConsent.agreePrivacy()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Polls until the cold-boot session id has been stored. The server's single session key
        // must then equal it.
        waitFor { SdkSettings.get("app_cold_boot_session_id", "").isNotEmpty() }
        val start = server.received("/base/client/session").single()
        assertTrue(start.secure)
        assertEquals(true, start.body.getBoolean("coldBoot"))
        val sessionId = SdkSettings.get("app_session_id", "")
        assertEquals(server.sessions.keys.single(), SdkSettings.get("app_cold_boot_session_id", ""))

        // Going to the background sends a report with the same sessionId, which the server marks
        // with endTime.
        controller.pause().stop()
        waitFor { server.sessions[sessionId]?.has("endTime") == true }
        assertEquals(sessionId, server.received("/base/client/session").last().body.getString("sessionId"))
    }

    @Test
    fun nothingIsReportedBeforePrivacyConsent() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // A full second of main-looper time passes, so any pending report would have gone out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(server.received.isEmpty())
    }
}
