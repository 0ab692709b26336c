/*
 * Serves the picker calls from Flutter on the held activity's lifecycleScope. Camera,
 * single-gallery and multi-gallery picks await MediaPicker and pass the resulting path or paths to
 * the callback. The video pick instead stores the callback and starts an ACTION_PICK intent.
 * onActivityResult later copies the chosen content into a cache file and completes that stored
 * callback with the file path.
 */
package app.photopicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.lifecycle.lifecycleScope
import base.plugin.ActivityHolder
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.DebugLog
import picker.MediaPicker
import picker.PickOptions
import pigeon.PhotoPickerMessages

class PhotoPickerPigeonImpl : ActivityHolder(), PhotoPickerMessages.PhotoPickerPigeon {
    /**
     * Tags the video intent so onActivityResult can recognise its reply.
     */
    private val requestCode = 4
    /**
     * Holds a single slot, so a second video pick before a result arrives replaces the first
     * callback.
     */
    private var pendingCallback: PhotoPickerMessages.Result<String>? = null

    override fun pickCameraAndroid(reason: String, callback: PhotoPickerMessages.Result<String>?) {
        lifecycleActivity?.lifecycleScope?.launch {
            val path = MediaPicker.pickCamera(reason, activity!!)
            callback?.success(path)
        }
    }

    override fun pickGalleryVideoAndroid(callback: PhotoPickerMessages.Result<String>?) {
        lifecycleActivity?.lifecycleScope?.launch {
            pendingCallback = callback

            activity?.also { activity ->
                Intent(Intent.ACTION_PICK).apply {
                    setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*")
                    activity.startActivityForResult(this, requestCode)
                }
            }
        }
    }

    override fun pickGalleryAndroid(reason: String, callback: PhotoPickerMessages.Result<String>?) {
        lifecycleActivity?.lifecycleScope?.launch {
            val paths = MediaPicker.pickGallery(reason, activity!!)
            // first() throws if MediaPicker returns an empty list.
            callback?.success(paths.first())
        }
    }

    override fun pickGalleryMultipleAndroid(
        reason: String,
        callback: PhotoPickerMessages.Result<MutableList<String>>?
    ) {
        lifecycleActivity?.lifecycleScope?.launch {
            val paths = MediaPicker.pickGalleryMultiple(
                reason, activity!!, PickOptions(allowMultiple = true)
            )

            callback?.success(paths.toMutableList())
        }
    }

    override fun discardBytes(callback: PhotoPickerMessages.Result<ByteArray>?) {
        // not implemented
    }

    fun getLocalFile(uri: Uri): File? {
        // Reads the DISPLAY_NAME column; no row, a null value or any exception all yield "".
        val name = try {
            activity?.contentResolver?.query(
                uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null
            )?.use { cursor ->
                if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0)
                else ""
            } ?: ""
        } catch (e: Exception) {
            DebugLog.logException(e)
            ""
        }
        if (name.isEmpty()) {
            DebugLog.logMessage("getLocalFile error $uri")
            return null
        }
        val cacheDir = activity!!.cacheDir
        val file = File(cacheDir, name)
        // Keeps the file directly inside the cache directory; a name such as "../x" resolves
        // outside it and returns null.
        if (!file.canonicalPath.startsWith(cacheDir.canonicalPath + File.separator)) {
            DebugLog.logMessage("getLocalFile error $uri")
            return null
        }
        // The copy is marked for deletion when the JVM exits.
        return file.also { it.deleteOnExit() }
    }

    fun onActivityResult(receivedRequestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code, a cancel or missing data returns without completing
        // pendingCallback.
        if (receivedRequestCode == requestCode && resultCode == Activity.RESULT_OK && data != null) {
            val dataUri = data.data ?: return
            val file = getLocalFile(dataUri) ?: return

            lifecycleActivity?.lifecycleScope?.launch {
                // Copies the picked content on the IO dispatcher, then completes the callback back
                // on the lifecycleScope dispatcher.
                withContext(Dispatchers.IO) {
                    FileOutputStream(file).use {
                        activity?.contentResolver?.openInputStream(dataUri)?.use { input ->
                            input.copyTo(it)
                        }
                    }
                }
                pendingCallback?.success(file.path)
                pendingCallback = null
            }
        }
    }
}
