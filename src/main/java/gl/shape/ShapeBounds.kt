/*
 * Fixes each vertex at two floats, x then y, and finds the axis-aligned bounds of the vertices by
 * scanning the buffer.
 */
package gl.shape

import android.graphics.RectF
import kotlin.math.max
import kotlin.math.min

/**
 * Two-dimensional shape that can compute the bounds of its vertices.
 */
abstract class ShapeBounds : BaseShape() {
    final override val coordsPerVertex = 2

    /**
     * Reads from the buffer's current position to its limit, treating even indices as x and odd
     * ones as y, then rewinds. For the quad this sets (-1, 1, 1, -1). With an empty buffer the
     * rect keeps the starting extremes.
     */
    fun computeBounds(rect: RectF) {
        var minX = Float.MAX_VALUE
        var maxY = -Float.MAX_VALUE
        var maxX = -Float.MAX_VALUE
        var minY = Float.MAX_VALUE
        var i = 0
        while (buffer.hasRemaining()) {
            val coord = buffer.get()
            if (i % 2 == 0) {
                minX = min(minX, coord)
                maxX = max(maxX, coord)
            } else {
                maxY = max(maxY, coord)
                minY = min(minY, coord)
            }
            i++
        }
        buffer.rewind()
        // top is given maxY and bottom is given minY, so with y pointing up the rect's top is
        // greater than its bottom.
        rect.set(minX, maxY, maxX, minY)
    }
}
