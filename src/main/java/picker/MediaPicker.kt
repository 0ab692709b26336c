package picker

import android.Manifest
import android.app.Activity
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import log.DebugLog
import permission.PermissionHelper

/**
 * Takes or picks pictures for the photo picker. Each pick first asks for its permission, showing
 * the reason, and gives back the paths of copies in cacheDir/picker. A denied permission or a
 * cancelled pick cancels the calling coroutine, so the caller gets nothing back.
 */
object MediaPicker {
    suspend fun pickCamera(reason: String, activity: Activity): String {
        requestPermissions(activity, reason, listOf(Manifest.permission.CAMERA))
        val file = File(pickDir(activity), "camera_${System.currentTimeMillis()}.jpg")
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".picker.fileprovider", file)
        if (!launch(activity, ActivityResultContracts.TakePicture(), uri)) throw CancellationException("camera cancelled")
        return file.path
    }

    suspend fun pickGallery(reason: String, activity: Activity): List<String> =
        pickGalleryMultiple(reason, activity, PickOptions(allowMultiple = false))

    suspend fun pickGalleryMultiple(reason: String, activity: Activity, options: PickOptions): List<String> {
        // Android 13 split storage reading by media type.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE
        requestPermissions(activity, reason, listOf(permission))
        val uris = if (options.allowMultiple) launch(activity, ActivityResultContracts.GetMultipleContents(), "image/*")
        else listOfNotNull(launch(activity, ActivityResultContracts.GetContent(), "image/*"))
        val paths = withContext(Dispatchers.IO) {
            uris.mapIndexedNotNull { index, uri -> copyToCache(activity, uri, index)?.path }
        }
        if (paths.isEmpty()) throw CancellationException("gallery cancelled")
        return paths
    }

    /** Null when the picture can't be read; the error is logged. */
    private fun copyToCache(activity: Activity, uri: Uri, index: Int): File? = try {
        val type = activity.contentResolver.getType(uri)
        val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(type) ?: "jpg"
        val file = File(pickDir(activity), "gallery_${System.currentTimeMillis()}_$index.$ext")
        activity.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        file
    } catch (e: Exception) {
        DebugLog.logException(e)
        null
    }

    private fun pickDir(activity: Activity) = File(activity.cacheDir, "picker").apply { mkdirs() }

    private suspend fun requestPermissions(activity: Activity, reason: String, permissions: List<String>) =
        suspendCancellableCoroutine<Unit> { cont ->
            PermissionHelper.requestPermissions(
                activity, reason, permissions, onDenied = { cont.cancel() }, onGranted = { cont.resume(Unit) }
            )
        }

    /** Starts the contract's screen through the activity's result registry and waits for its result. */
    private suspend fun <I, O> launch(activity: Activity, contract: ActivityResultContract<I, O>, input: I): O =
        suspendCancellableCoroutine { cont ->
            var launcher: ActivityResultLauncher<I>? = null
            launcher = (activity as ComponentActivity).activityResultRegistry
                .register("picker.${System.nanoTime()}", contract) { result ->
                    launcher?.unregister()
                    cont.resume(result)
                }
            cont.invokeOnCancellation { launcher?.unregister() }
            launcher.launch(input)
        }
}

/** The picker's own FileProvider (declared in the manifest), so the camera can write into cacheDir/picker. */
class PickerFileProvider : FileProvider()
