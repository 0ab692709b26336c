/*
 * Starts MainActivity under Robolectric and drives the AudioHostApi channel through DartCaller,
 * checking each reply and the ShadowMediaPlayer state of the players created. start registers a
 * 2500 ms clip and records players in the order they are created. It returns a caller whose waits
 * advance the main looper's clock. The asset checks add a zip of assets and map every file
 * descriptor to a data source that has media info registered.
 */
package app.flutter.bridge

import android.media.MediaPlayer
import android.os.Looper
import com.dorrerix.partnertrainingai.MainActivity
import dart.DartCaller
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import pigeon.AudioHostPigeon
import java.io.File
import java.io.FileDescriptor
import java.time.Duration
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class AudioPlayerHandlerTest {
    private val api = "dev.flutter.pigeon.flutter_sdk_base.AudioHostApi"
    /**
     * Filled by the create listener, so index 0 is the first player the handler made.
     */
    private val players = mutableListOf<MediaPlayer>()
    private lateinit var activity: MainActivity

    /** MainActivity, whose PluginHost serves the audio channel with AudioPlayerHandler. */
    private fun start(): DartCaller {
        // MediaInfo(2500, 0) means a 2500 ms duration and no preparation delay. A path with no
        // registered info, such as none.mp3 in the duration test, makes the shadow throw
        // IllegalArgumentException.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/a.mp3"), ShadowMediaPlayer.MediaInfo(2500, 0))
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Each wait lets the clock run on, so a playing player reaches its end.
        return DartCaller(activity.flutterEngine.dartExecutor, { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) })
    }

    private fun state(player: MediaPlayer) = shadowOf(player).state

    /** Adds an asset-only package holding flutter_assets/<path>, stored so openFd can map it. */
    private fun addAsset(path: String) {
        val apk = File.createTempFile("assets", ".zip")
        val bytes = ByteArray(4)
        // A STORED entry must carry its size and CRC before putNextEntry. Only an uncompressed
        // entry can be opened with openFd.
        val entry = ZipEntry("assets/flutter_assets/$path").apply { method = ZipEntry.STORED; size = 4; crc = CRC32().apply { update(bytes) }.value }
        ZipOutputStream(apk.outputStream()).use { it.putNextEntry(entry); it.write(bytes) }
        // addAssetPath is not public API, so it is reached by reflection. It adds the zip to the
        // activity's AssetManager.
        activity.assets.javaClass.getMethod("addAssetPath", String::class.java).invoke(activity.assets, apk.path)
    }

    @Test
    fun playRepliesWhenPlaybackCompletesFromStartOrTime() {
        val dart = start()
        // play replies [null], and by then the first player is in END, so it was released after it
        // finished.
        assertEquals(listOf(null), dart.run("$api.play [\"/sdcard/a.mp3\"]"))
        assertEquals(ShadowMediaPlayer.State.END, state(players[0]))
        // Starting at 2000 of 2500 ms leaves 500 ms, which is one wait of the caller.
        assertEquals(listOf(null), dart.run("$api.playTime [\"/sdcard/a.mp3\", 2000]"))
        // An asset's descriptor is closed once the player has taken it.
        addAsset("s/a.mp3")
        val fds = mutableListOf<FileDescriptor>()
        // Every descriptor-based data source is recorded and renamed "asset"; the next line gives
        // that name media info.
        DataSource.setFileDescriptorTransform { fd, _ -> fds += fd; "asset" }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("asset"), ShadowMediaPlayer.MediaInfo(2500, 0))
        assertEquals(listOf(null), dart.run("$api.playAssets [\"s/a.mp3\"]"))
        assertEquals(listOf(null), dart.run("$api.playAssetsTime [\"s/a.mp3\", 2000]"))
        // There are two descriptors, one for each asset call, and both have been closed.
        assertEquals(listOf(false, false), fds.map { it.valid() })
    }

    @Test
    fun getAudioDurationRepliesMillisecondsOrTheError() {
        val dart = start()
        // The duration comes back as a Long in milliseconds, matching the 2500 registered in
        // start.
        assertEquals(listOf(2500L), dart.run("$api.getAudioDuration [\"/sdcard/a.mp3\"]"))
        // An error reply is a list whose element 1 is the exception's simple class name.
        assertEquals("IllegalArgumentException", (dart.run("$api.getAudioDuration [\"/sdcard/none.mp3\"]") as List<*>)[1])
    }

    @Test
    fun stopAndStopAllReleaseThePlayingPlayers() {
        val dart = start()
        // The call goes straight to the executor with an empty reply callback, so the test does
        // not wait for playback. idle then runs queued work without advancing the clock, which
        // leaves the player STARTED.
        activity.flutterEngine.dartExecutor.handleMessageFromDart("$api.play", DartCaller.codec.encodeMessage(listOf("/sdcard/a.mp3"))) {}
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ShadowMediaPlayer.State.STARTED, state(players[0]))
        assertEquals(listOf(null), dart.run("$api.stopAll"))
        assertEquals(ShadowMediaPlayer.State.END, state(players[0]))
        // stop with nothing playing still answers [null].
        assertEquals(listOf(null), dart.run("$api.stop"))
    }

    @Test
    fun aMissingAssetGetsTheErrorReply() {
        val dart = start()
        // playAssets looks under flutter_assets/, and playAssetsPackage looks under
        // flutter_assets/packages/<package>/.
        for ((call, key) in listOf(
            "playAssets [\"s/x.mp3\"]" to "flutter_assets/s/x.mp3",
            "playAssetsPackage [\"s/x.mp3\", \"foo\"]" to "flutter_assets/packages/foo/s/x.mp3",
        )) {
            val reply = dart.run("$api.$call") as List<*>
            // Element 0 is the exception's toString, which names the missing asset key.
            assertEquals(listOf("java.io.FileNotFoundException: $key", "FileNotFoundException"), reply.take(2))
        }
    }
}
