package entry

import android.content.Intent
import app.linker.PushLinkerManager

/**
 * A push click opens MainActivity with the push's link in the extra EXTRA_URL; the link goes to
 * PushLinkerManager.
 */
object PushHandler {
    const val EXTRA_URL = "url"

    fun handleIntent(intent: Intent?) {
        val url = intent?.getStringExtra(EXTRA_URL)
        if (!url.isNullOrEmpty()) {
            PushLinkerManager.onReceivedUri(url)
        }
    }
}
