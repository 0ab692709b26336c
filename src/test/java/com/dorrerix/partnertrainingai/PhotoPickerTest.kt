/*
 * Drives MainActivity's photo picker channel as Dart would, with the test playing the camera and
 * gallery apps. Each screen started for a result gets RESULT_OK and an intent built by the test,
 * and gallery items are content uris served by the shadow content resolver. The tests check that
 * picked items come back as file paths whose contents match, that a null argument turns into an
 * error reply, and that ClipImageActivity writes a square crop over its picture.
 */
package com.dorrerix.partnertrainingai

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.provider.OpenableColumns
import com.quadevio.couple.photo.clipImage.ClipImageActivity
import dart.DartCaller
import testing.clearFileProviderRoots
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor

@RunWith(RobolectricTestRunner::class)
class PhotoPickerTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** A picture or video a gallery app hands out as a content uri. */
    private fun shared(name: String, text: String): Uri = Uri.parse("content://gallery/$name").also {
        // The stream gives the item's bytes, and the one-row DISPLAY_NAME cursor gives its name,
        // which the copy keeps: the item named clip.mp4 ends up as cacheDir/clip.mp4.
        val resolver = shadowOf(activity.contentResolver)
        resolver.registerInputStream(it, text.byteInputStream())
        resolver.setCursor(it, RoboCursor().apply { setColumnNames(listOf(OpenableColumns.DISPLAY_NAME)); setResults(arrayOf(arrayOf(name))) })
    }

    /** Sends the call as Dart would; each screen the app starts for a result answers with [answer]. */
    private fun call(method: String, args: String = "", answer: (Intent) -> Intent? = { null }): List<*> {
        val shadow = shadowOf(activity)
        return DartCaller(activity.flutterEngine.dartExecutor, {
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivityForResult takes the screen off the shadow's queue, so each
            // started screen is answered once, however often this step runs.
            shadow.nextStartedActivityForResult?.let { shadow.receiveResult(it.intent, Activity.RESULT_OK, answer(it.intent)) }
        }).run("dev.flutter.pigeon.photopicker.PhotoPickerPigeon.$method $args") as List<*>
    }

    @Test
    fun pickCameraAndroidRepliesThePhotoTaken() {
        clearFileProviderRoots()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // The argument list holds one string; a null in its place gives the error checked in
        // aNullReasonIsAnsweredWithAnError.
        val reply = call("pickCameraAndroid", """["拍照"]""") {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, it.action)
            // The camera writes the photo where EXTRA_OUTPUT points: cacheDir/picker, by the picker's FileProvider.
            val out = it.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
            File(activity.cacheDir, "picker/${out.lastPathSegment}").writeText("photo")
            // Returning null gives a result with no intent, since the photo is already in the file
            // named by EXTRA_OUTPUT.
            null
        }
        assertEquals("photo", File(reply[0] as String).readText())
    }

    @Test
    fun pickGalleryMultipleAndroidRepliesACopyOfEachPicture() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val reply = call("pickGalleryMultipleAndroid", """["选图"]""") {
            assertTrue(it.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
            // Several picks arrive as ClipData items rather than as the intent's data, here in the
            // order a, then b.
            Intent().apply { clipData = ClipData.newRawUri(null, shared("a.jpg", "a")).apply { addItem(ClipData.Item(shared("b.jpg", "b"))) } }
        }
        // The first reply element is a list of paths, one copy per item, in ClipData order.
        assertEquals(listOf("a", "b"), (reply[0] as List<*>).map { File(it as String).readText() })
    }

    @Test
    fun pickGalleryVideoAndroidCopiesTheVideoIntoCacheDir() {
        val reply = call("pickGalleryVideoAndroid") {
            assertEquals(Intent.ACTION_PICK to "video/*", it.action to it.type)
            Intent().setData(shared("clip.mp4", "video"))
        }
        val copy = File(activity.cacheDir, "clip.mp4")
        assertEquals(listOf(copy.path), reply)
        assertEquals("video", copy.readText())
        // After a configuration change a second pick still reaches the app.
        activity.flutterEngine.detachFromActivityForConfigChanges()
        activity.flutterEngine.attachToActivity(activity)
        // A new display name makes this a new copy, so the checks below cannot pass on the first
        // pick's file.
        val again = call("pickGalleryVideoAndroid") { Intent().setData(shared("take2.mp4", "video 2")) }
        assertEquals(listOf(File(activity.cacheDir, "take2.mp4").path), again)
        assertEquals("video 2", File(activity.cacheDir, "take2.mp4").readText())
    }

    @Test
    fun aNullReasonIsAnsweredWithAnError() {
        // An error reply holds the exception's name as its second element.
        assertEquals("NullPointerException", call("pickCameraAndroid", "[null]")[1])
    }

    @Test
    fun clipImageConfirmWritesTheCropOverThePictureAndReturnsOk() {
        val file = File(activity.cacheDir, "crop.jpg")
        // The source is a 60 by 40 JPEG, so a square result shows that the picture was cropped and
        // not only rewritten.
        file.outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val intent = Intent(activity, ClipImageActivity::class.java).putExtra("extra_path", file.path).putExtra("extra_scale", 1f)
        val clip = Robolectric.buildActivity(ClipImageActivity::class.java, intent).setup().get()
        // Confirming saves the crop over the file at extra_path and finishes the screen with
        // RESULT_OK.
        clip.binding.btnConfirm.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(clip).resultCode)
        assertTrue(clip.isFinishing)
        val crop = BitmapFactory.decodeFile(file.path)
        assertEquals(crop.width, crop.height)
    }
}
