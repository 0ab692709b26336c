/*
 * Turns each camera frame into an upright, centrally cropped bitmap and passes it to the callback.
 * analyze copies the frame's first plane into an ARGB bitmap. It rotates that by the last rotation
 * given to onRotationChanged plus 90, crops a 3:4 or 4:3 region, and only then closes the frame.
 * After stop, incoming frames are skipped.
 */
package jalvonix

import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Log

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

class FrameAnalyzer(private val callback: (Bitmap) -> Unit) : ImageAnalysis.Analyzer, RotationListener {

    private var rotation = 0

    private var paused = false

    fun stop() {
        paused = true
    }

    override fun analyze(image: ImageProxy) {
        if (paused) return

        Log.d(
            "CameraPreviewLog",
            "analyze ${image.width} ${image.height} ${image.format} ${image.cropRect} ${image.imageInfo.rotationDegrees}"
        )

        // The rotation arrives as 0, 90, 180 or 270, so the turn is 90 to 360 degrees; with
        // rotation 0 the frame is turned a quarter.
        var bitmap = rotateBitmap(toBitmap(image), rotation + 90)

        // Crop a centred region whose aspect ratio follows the current rotation.
        val cropWidth: Int
        val cropHeight: Int
        // For rotation 90 a width of 480 keeps 480 columns and 480/4*3 = 360 rows; for other
        // rotations a height of 640 keeps 640 rows and 480 columns.
        if (rotation == 90 || rotation == 270) {
            cropWidth = bitmap.width
            cropHeight = bitmap.width / 4 * 3
        } else {
            cropWidth = bitmap.height / 4 * 3
            cropHeight = bitmap.height
        }
        bitmap = Bitmap.createBitmap(
            bitmap,
            (bitmap.width - cropWidth) / 2,
            (bitmap.height - cropHeight) / 2,
            cropWidth,
            cropHeight
        )

        // The callback runs synchronously, so the frame stays open until detection returns.
        callback(bitmap)

        image.close()
    }

    fun rotateBitmap(bitmap: Bitmap, rotationDegrees: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(rotationDegrees.toFloat())
        val rotatedBitmap = Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            true
        )
        // Only a newly made bitmap lets the source be recycled, so the returned bitmap is never
        // recycled.
        if (rotatedBitmap != bitmap) {
            bitmap.recycle()
        }
        return rotatedBitmap
    }

    // Copies the first plane into an ARGB bitmap; the row padding widens the bitmap.
    fun toBitmap(image: ImageProxy): Bitmap {
        val planes = image.planes
        val buffer = planes[0].buffer
        val pixelStride = planes[0].pixelStride
        val rowPadding = planes[0].rowStride - pixelStride * image.width
        Log.d("CameraPreviewLog", "rowPadding $rowPadding")

        // With width 640, pixel stride 4 and row stride 2624, the padding is 64 bytes, which gives
        // 16 extra columns and a bitmap 656 wide.
        val bitmap =
            Bitmap.createBitmap(image.width + rowPadding / pixelStride, image.height, Bitmap.Config.ARGB_8888)
        bitmap.copyPixelsFromBuffer(buffer)
        return bitmap
    }

    override fun onRotationChanged(rotation: Int) {
        this.rotation = rotation
    }

}
