package render.egl

import android.view.Surface
import egl.EglCore

/**
 * Associates an EGL surface with the native window surface.
 *
 *
 * Set releaseSurface to true if you want the Surface to be released when releaseSurface()
 * is called.  If false, the caller must call release() on the surface.
 */
open class WindowSurface(
    eglCore: EglCore,
    surface: Surface,
    // The underlying surface is released when this object's releaseSurface() is called
    // if shouldReleaseSurface is true.
    private val shouldReleaseSurface: Boolean
) : EglSurfaceBase(eglCore, eglCore.createWindowSurface(surface)) {
    private var surface: Surface? = surface

    /**
     * Release the EGL surface and, if appropriate, the Surface.
     */
    override fun releaseSurface() {
        // The EGL surface built on this Surface is released first, before the Surface itself.
        super.releaseSurface()
        if (shouldReleaseSurface) {
            surface?.release()
            // Cleared so a second releaseSurface call does not release the Surface again.
            surface = null
        }
    }

    fun isCurrent(): Boolean {
        // True only while this EGL surface is current on eglCore.
        return eglCore.isCurrent(this.eglSurface)
    }
}
