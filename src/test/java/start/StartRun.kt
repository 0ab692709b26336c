package start

import android.content.Intent
import android.net.Uri
import android.os.Looper
import backend.BackendServer
import com.dorrerix.partnertrainingai.MainActivity
import config.AppConfig
import dart.DartCaller
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The start: the back-end stand-in, and MainActivity under Robolectric pointed at it, with
 * DartCaller in Dart's place running the calls of the file named by -Dstart.calls (README).
 * Without a file it lists the channels that have handlers. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
class StartRun {
    @Test
    fun run() {
        val server = BackendServer().start()
        AppConfig.putString(AppConfig.KEY_SERVER_URL, server.url)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val executor = controller.get().flutterEngine.dartExecutor
        val dart = DartCaller(executor, { shadowOf(Looper.getMainLooper()).idle() })
        val calls = System.getProperty("start.calls").orEmpty()
        if (calls.isEmpty()) {
            executor.channelsWithHandlers.forEach { println(it) }
            server.stop()
            return
        }
        for (line in File(calls).readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            if (line.startsWith("intent ")) {
                controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(line.substringAfter(' ').trim())))
                shadowOf(Looper.getMainLooper()).idle()
            } else if (line == "config-change") {
                controller.get().flutterEngine.detachFromActivityForConfigChanges()
                controller.get().flutterEngine.attachToActivity(controller.get())
            } else {
                dart.run(line)
            }
        }
        server.stop()
    }
}
