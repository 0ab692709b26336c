package render.egl

import android.opengl.EGL14
import android.opengl.EGLSurface
import egl.EglCore

/**
 * Common base class for EGL surfaces.
 */
abstract class EglSurfaceBase {
    // EglCore object we're associated with.
    var eglCore: EglCore
        private set
    var eglSurface: EGLSurface
        private set
    /**
     * -1 marks no known size; releaseSurface puts both dimensions back to it.
     */
    private var width = -1
    private var height = -1

    constructor(eglCore: EglCore, eglSurface: EGLSurface) {
        this.eglCore = eglCore
        this.eglSurface = eglSurface
    }

    /**
     * Makes our [.eglSurface] current.
     */
    fun makeCurrent() {
        eglCore.makeCurrent(eglSurface)
    }

    /**
     * 绑定帧缓冲的时间戳
     * @param nsecs
     */
    fun setPresentationTime(nsecs: Long) {
        eglCore.setPresentationTime(eglSurface, nsecs)
    }

    /**
     * Releases [.eglSurface].
     *
     *
     * Afterwards, the surface object is no longer valid and must not be used.
     */
    open fun releaseSurface() {
        eglCore.releaseSurface(eglSurface)
        // Drop the released handle so later calls on this object don't reach a destroyed EGL
        // surface.
        eglSurface = EGL14.EGL_NO_SURFACE
        height = -1
        width = -1
    }

    companion object {
        @JvmField
        val TAG = EglSurfaceBase::class.java.simpleName
    }
}
