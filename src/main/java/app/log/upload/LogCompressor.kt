/*
 * Deflates a byte range at best compression into memory and can write the result to a file behind
 * a fixed header; a failed compression is logged and yields null.
 */
package app.log.upload

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.Deflater

object LogCompressor {
    /**
     * The header bytes are built once on first use; with append true, each call adds another
     * header-plus-block pair to the file.
     */
    private val header by lazy { "header".toByteArray() }

    fun writeCompressed(
        input: ByteArray,
        length: Int,
        targetFile: File,
        append: Boolean = true
    ) {
        // A null result from compress means the file is never opened, so even with append false
        // its old contents stay.
        compress(input, length)?.let {
            targetFile.openOutputStream(append).use { s ->
                s.write(header)
                s.write(it)
            }
        }
    }

    fun compress(data: ByteArray, length: Int): ByteArray? {
        val output = ByteArrayOutputStream()
        val compresser = Deflater(Deflater.BEST_COMPRESSION)
        try {
            compresser.setInput(data, 0, length)
            compresser.finish()
            val buffer = ByteArray(2048)
            while (!compresser.finished()) {
                val got = compresser.deflate(buffer)
                output.write(buffer, 0, got)
            }
        } catch (e: Exception) {
            LogFileStore.writeLog("compress error ${e.message}")
            return null
        } finally {
            // Releases the Deflater's native resources on success and on failure alike.
            compresser.end()
        }
        return output.toByteArray()
    }
}
