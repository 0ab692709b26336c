package testing

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main thread's work until what() holds; the app's requests answer on other threads. */
fun waitFor(what: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!what()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
