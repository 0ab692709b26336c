/*
 * Deflates a byte range at best compression and appends it to a file after a fixed header, so
 * repeated calls leave blocks in one file that each start with that header.
 */
package ob

import app.log.upload.LogFileStore
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.Deflater

object LogCompressor {
    @get:JvmName("header")
    private val header by lazy { "header".toByteArray() }

    fun appendCompressed(input: ByteArray, length: Int, targetFile: File) {
        // If compression fails, nothing is written to the file, neither the header nor the data.
        val compressData = compress(input, length) ?: return
        targetFile.openOutputStream(true).use {
            it.write(getHeader())
            it.write(compressData)
        }
    }

    fun compress(input: ByteArray, length: Int): ByteArray? {
        val outputStream = ByteArrayOutputStream()
        val deflater = Deflater(Deflater.BEST_COMPRESSION)

        try {
            // 设置压缩输入数据
            deflater.setInput(input, 0, length)
            deflater.finish()

            // 执行压缩并将结果写入输出流
            val buffer = ByteArray(2048)
            // This has to loop because one deflate call fills at most 2048 bytes; the finish()
            // call above makes finished() turn true once all output has been drained.
            while (!deflater.finished()) {
                val count = deflater.deflate(buffer)
                outputStream.write(buffer, 0, count)
            }
        }catch (e: Exception){
            LogFileStore.writeLog("compress error ${e.message}")
            return null
        } finally {
            // 释放资源
            deflater.end()
        }
        return outputStream.toByteArray()
    }

    fun getHeader() = header
}
