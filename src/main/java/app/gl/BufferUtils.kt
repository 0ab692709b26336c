/*
 * Builds direct float buffers in native byte order for OpenGL use, either empty and sized by float
 * count or filled from a float array.
 */
package app.gl

import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

fun allocateFloatBuffer(size: Int): FloatBuffer {
    // Four bytes per float, so a size of 3 gives a 12-byte backing buffer.
    val buffer = ByteBuffer.allocateDirect(size * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
    (buffer as Buffer).limit(buffer.capacity())
    return buffer
}

fun FloatArray.toBuffer(): FloatBuffer {
    val buffer = ByteBuffer.allocateDirect(size * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
        .put(this)
    (buffer as Buffer).flip()
    return buffer
}

fun floatBufferOf(vararg elements: Float): FloatBuffer {
    return elements.toBuffer()
}
