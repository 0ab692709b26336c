/*
 * Checks that a float array holds a 4x4 matrix and resets it to identity in place.
 */
package app.gl

import android.opengl.Matrix

fun checkMatrixSize(matrix: FloatArray) {
    if (matrix.size != 16) {
        throw RuntimeException("Need a 16 values matrix.")
    }
}

fun FloatArray.makeIdentity(): FloatArray {
    checkMatrixSize(this)
    Matrix.setIdentityM(this, 0)
    return this
}
