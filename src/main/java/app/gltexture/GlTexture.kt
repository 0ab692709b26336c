/*
 * Wraps one OpenGL ES texture name, bound to a texture unit and target. Without an id, the
 * constructor generates a name and configures it inside GlBindableUtils.use: it allocates empty
 * storage when width, height and format are all given, then sets the filter and wrap parameters.
 * With an id, it only adopts that name. The short constructor defaults to unit 0 and the external
 * OES target, with no storage. bind selects the unit before binding, unbind returns to unit 0, and
 * delete frees the name.
 */
package app.gltexture

import android.opengl.GLES11Ext
import android.opengl.GLES20
import gl.GlBindable
import gl.GlBindableUtils
import gl.GlUtils

class GlTexture(
    val unit: Int,
    val target: Int,
    id: Int?,
    width: Int?,
    height: Int?,
    format: Int?,
) : GlBindable {

    constructor(
        unit: Int = GLES20.GL_TEXTURE0,
        target: Int = GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
        id: Int? = null,
    ) : this(unit, target, id, null, null, null)

    // The given id, or a newly generated texture name
    val textureId: Int

    init {
        textureId = id ?: run {
            val ids = IntArray(1)
            GLES20.glGenTextures(1, ids, 0)
            GlUtils.checkError("glGenTextures")
            ids[0]
        }

        // Only a freshly generated texture is configured; a supplied id keeps whatever state it
        // already has.
        if (id == null) {
            GlBindableUtils.use(this) {
                // A null pixel buffer allocates width×height storage with undefined contents, and
                // format serves as both the internal and the pixel format.
                if (width != null && height != null && format != null) {
                    GLES20.glTexImage2D(
                        target, 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, null
                    )
                }

                // Minification uses nearest sampling and magnification uses linear sampling.
                GLES20.glTexParameterf(
                    target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST.toFloat()
                )
                GLES20.glTexParameterf(
                    target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat()
                )
                GLES20.glTexParameteri(
                    target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE
                )
                GLES20.glTexParameteri(
                    target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE
                )
                GlUtils.checkError("glTexParameter")
            }
        }
    }

    override fun unbind() {
        GLES20.glBindTexture(target, 0)
        // Resets the active unit to TEXTURE0 so later binds elsewhere do not land on this unit.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GlUtils.checkError("unbind")
    }

    override fun bind() {
        GLES20.glActiveTexture(unit)
        GLES20.glBindTexture(target, textureId)
        GlUtils.checkError("bind")
    }

    fun delete() {
        GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
    }

}
