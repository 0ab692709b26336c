package gl.shape

import gl.GlConstants
import gl.GlObject
import java.nio.FloatBuffer

/** Base class for shapes backed by a float vertex buffer. */
abstract class BaseShape : GlObject() {
    /**
     * For example, a limit of 8 floats with 2 per vertex gives 4 vertices.
     */
    open val vertexCount: Int get() = buffer.limit() / coordsPerVertex
    // four bytes per float coordinate
    open val strideBytes: Int get() = coordsPerVertex * 4
    var offset: Int = 0
    val vertices: FloatArray = GlConstants.defaultVertices.clone()

    abstract val coordsPerVertex: Int
    abstract fun draw()
    abstract val buffer: FloatBuffer
}
