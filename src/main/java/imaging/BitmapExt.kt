package imaging

import android.graphics.Bitmap
import java.io.File

/**
 * Writes the bitmap to the file as a JPEG at full quality, replacing what was there.
 */
fun Bitmap.saveToFile(file: File) {
    file.outputStream().use { compress(Bitmap.CompressFormat.JPEG, 100, it) }
}
