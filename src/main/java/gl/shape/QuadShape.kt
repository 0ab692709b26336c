/*
 * Draws a rectangle spanning -1 to 1 on both axes as a four-vertex triangle strip. Its float
 * buffer is built once per instance from a shared vertex table.
 */
package gl.shape

import android.opengl.GLES20
import buffers.BufferUtils
import gl.GlConstants
import java.nio.FloatBuffer

/** Full-screen quad drawn as a triangle strip. */
open class QuadShape : ShapeBounds() {
    /**
     * The table is cloned, so the companion array is never passed to BufferUtils.
     */
    private var vertexBuffer: FloatBuffer = BufferUtils.toFloatBuffer(*QUAD_VERTICES.clone())

    override fun draw() {
        GlConstants.trace("glDrawArrays start")
        // vertexCount comes from the buffer: a limit of 8 floats at 2 per vertex gives 4 vertices.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount)
        GlConstants.trace("glDrawArrays end")
    }

    override val buffer: FloatBuffer get() = vertexBuffer

    companion object {
        /**
         * The order is bottom-left, bottom-right, top-left, top-right, so the strip makes the
         * triangles (BL, BR, TL) and (BR, TL, TR).
         */
        private val QUAD_VERTICES =
            floatArrayOf(
                -1.0f, -1.0f,
                1.0f, -1.0f,
                -1.0f, 1.0f,
                1.0f, 1.0f,
            )
    }
}
