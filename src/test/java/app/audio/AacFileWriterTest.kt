package app.audio

import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AacFileWriterTest {
    @Test
    fun releaseClosesTheOutputFile() {
        val writer = AacFileWriter()
        writer.init(4096, File.createTempFile("rec", ".aac").path)
        val out = writer.outputStream!!
        writer.release()
        assertFalse(out.fd.valid())
    }
}
