package entry

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import app.linker.FileLinkerManager
import app.linker.PushLinkerManager
import java.io.File

/**
 * Takes what an intent from outside brings: a file shared or opened with the app goes to
 * FileLinkerManager as a path, any other link to PushLinkerManager.
 */
object SchemeHandler {
    fun handleIntent(activity: Activity, intent: Intent?) {
        val uri: Uri = when (intent?.action) {
            Intent.ACTION_VIEW -> intent.data
            Intent.ACTION_SEND -> intent.getParcelableExtra(Intent.EXTRA_STREAM)
            else -> null
        } ?: return
        when (uri.scheme) {
            ContentResolver.SCHEME_FILE -> uri.path?.let { FileLinkerManager.onReceivedSharedFile(it) }
            ContentResolver.SCHEME_CONTENT -> copyToCache(activity, uri)?.let { FileLinkerManager.onReceivedSharedFile(it) }
            else -> PushLinkerManager.onReceivedUri(uri.toString())
        }
    }

    // Dart reads a path, so a content uri is copied into the cache first.
    private fun copyToCache(activity: Activity, uri: Uri): String? {
        val file = File(activity.cacheDir, uri.lastPathSegment?.substringAfterLast('/') ?: "shared_file")
        val input = activity.contentResolver.openInputStream(uri) ?: return null
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file.path
    }
}
