/*
 * Runs MainActivity against a local BackendServer and calls LogReporterApi over its channel. info
 * lines go to a scene log file. uploadFile sends a file, encrypted, to object storage and reports
 * its uuid to the back end. The test decrypts what the server holds and compares it with the
 * original. The server is pointed at before the activity is built and stopped after each test.
 */
package app.log.upload

import android.os.Looper
import app.flutter.bridge.ScenePigeonImpl
import app.flutter.pigeon.FileLoggerImpl
import app.pigeon.LogReporterApiSetup
import app.request.ApiRequest
import backend.BackendServer
import base.plugin.ActivityHolder
import com.dorrerix.partnertrainingai.MainActivity
import com.dorrerix.security.SecurityUtil
import config.AppConfig
import dart.DartCaller
import log.LogUtil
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
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.zip.Inflater

@RunWith(RobolectricTestRunner::class)
class LogUploadTest {
    private val api = "dev.flutter.pigeon.flutter_sdk_base.LogReporterApi"
    /**
     * Each test gets a fresh server, since JUnit makes one instance per test method.
     */
    private val server = BackendServer().start()
    private lateinit var activity: MainActivity

    @Before
    fun pointAtServer() = AppConfig.putString(AppConfig.KEY_SERVER_URL, server.url)

    @After
    fun stopServer() = server.stop()

    /** MainActivity, whose PluginHost serves the channel with ScenePigeonImpl. */
    private fun start(): DartCaller {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // idle runs queued main-looper work without moving the clock.
        return DartCaller(activity.flutterEngine.dartExecutor, { shadowOf(Looper.getMainLooper()).idle() })
    }


    /** The file the back end holds for the uuid, decrypted as Flutter decrypts a file. */
    private fun stored(uuid: String): ByteArray {
        // The file names are fixed, so each call overwrites the files left by the previous one.
        val encrypted = File(activity.cacheDir, "enc").apply { writeBytes(server.ossObjects.getValue(uuid)) }
        val plain = File(activity.cacheDir, "plain")
        SecurityUtil.decryptFileWithPath(encrypted.path, plain.path)
        return plain.readBytes()
    }

    @Test
    fun infoWritesTheSceneLogWhichUploadsEncryptedWithItsUuidReported() {
        val dart = start()
        // The two uploadLog arguments show up in later info lines as a "[42:1]" prefix.
        assertEquals(listOf(null), dart.run("$api.uploadLog [\"42\", 1]"))
        assertEquals(listOf(null), dart.run("$api.info [\"practice started\"]"))
        val path = (dart.run("$api.getSceneLogFilePath [\"practice\"]") as List<*>).single() as String
        val text = File(path).readText()
        assertTrue(text, text.endsWith(" [42:1] practice started\n"))

        assertEquals(listOf(null), dart.run("$api.uploadFile [\"$path\", \"42\", \"practice\", 3]"))
        // The upload deletes the local file once it is done, which tells the test to check the
        // server.
        waitFor { !File(path).exists() }
        val uuid = server.crashFiles.single()
        assertEquals(text, stored(uuid).decodeToString())
        // The report carries the uploadFile arguments: "practice" arrives as businessType and 3 as
        // reason.
        val report = server.received("/log/crash/file").single()
        assertTrue(report.secure)
        assertEquals("practice", report.body.getString("businessType"))
        assertEquals(3, report.body.getInt("reason"))
    }

    @Test
    fun aBlogGoesUnderItsDayAndUserDeflatedBehindTheHeader() {
        val dart = start()
        val blog = File(activity.filesDir, "trace.blog").apply { writeText("line one\nline two\n") }
        // This call passes an empty businessType and reason 0. Its reply is not checked, only the
        // upload.
        dart.run("$api.uploadFile [\"$blog\", \"7\", \"\", 0]")
        waitFor { server.crashFiles.isNotEmpty() }
        val uuid = server.crashFiles.single()
        // The storage key holds the package, an eight-digit day, the user id 7, and trace_
        // followed by six digits.
        assertTrue(server.ossKeys.getValue(uuid).matches(Regex("app_logs/${activity.packageName}/\\d{8}/7/trace_\\d{6}")))
        val plain = stored(uuid)
        assertEquals("header", plain.copyOf(6).decodeToString())
        val out = ByteArray(64)
        // After the six header bytes comes a zlib stream, which Inflater reads in its default
        // mode. 64 bytes is room enough for the 18-byte text.
        val n = Inflater().apply { setInput(plain, 6, plain.size - 6) }.inflate(out)
        assertEquals("line one\nline two\n", out.decodeToString(0, n))
    }

    @Test
    fun aMissingSceneOrFileGetsTheCodesOwnAnswer() {
        val dart = start()
        // An unknown scene answers an empty string, not an error.
        assertEquals(listOf(""), dart.run("$api.getSceneLogFilePath [\"none\"]"))
        // A missing file still replies [null]. The failure is written to the "upload" scene log,
        // and nothing reaches the server.
        assertEquals(listOf(null), dart.run("$api.uploadFile [\"/nowhere/a.log\", \"42\", \"\", 0]"))
        waitFor { LogFileStore.findSceneLogFile("upload")?.readText()?.contains("upload error:") == true }
        assertTrue(server.received.isEmpty())
    }
}
