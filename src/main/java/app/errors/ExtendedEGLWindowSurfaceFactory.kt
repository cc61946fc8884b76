/*
 * Creates and destroys the EGL window surface for a GLSurfaceView, adding optional attributes to
 * the request. createWindowSurface builds an attribute list from the two flags, ends it with
 * EGL_NONE and passes it to eglCreateWindowSurface. An exception from that work is logged and then
 * rethrown, and destroySurface hands the surface back to EGL.
 */
package app.errors

import android.opengl.EGL14
import android.opengl.GLSurfaceView
import com.naver.prismplayer.logger.Logger
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLDisplay
import javax.microedition.khronos.egl.EGLSurface

/**
 * [GLSurfaceView.EGLWindowSurfaceFactory] 을 재정의한 클래스
 * createWindowSurface 에서 EGL10.eglCreateWindowSurface를 호출한다.
 *
 * [debug] = true : protected content 속성 추가
 * [protectedContent] = true : BT2020 PQ colorspace 속성 추가
 */
internal class ExtendedEGLWindowSurfaceFactory(
    private val protectedContent: Boolean = false,
    private val debug: Boolean = false
) : GLSurfaceView.EGLWindowSurfaceFactory {
    companion object {
        private const val TAG = "ExtendedEGLWindowSurfaceFactory"
    }

    override fun createWindowSurface(
        egl: EGL10,
        display: EGLDisplay,
        config: EGLConfig,
        nativeWindow: Any
    ): EGLSurface {
        // Only thrown exceptions are caught, logged and rethrown by getOrThrow; a surface value
        // the call returns, failed or not, passes through unchanged.
        return kotlin.runCatching {
            val attrs = mutableListOf<Int>()

            // With both flags false the list is just the terminator; with both true it holds four
            // values plus EGL_NONE, five in all.
            if (debug) {
                // EGL_PROTECTED_CONTENT_EXT, requires the EGL_EXT_protected_content extension
                attrs += 0x32C0
                // EGL_TRUE
                attrs += 1
            }

            if (protectedContent) {
                // EGL_GL_COLORSPACE_KHR
                attrs += 0x309D
                // EGL_GL_COLORSPACE_BT2020_PQ_EXT
                attrs += 0x3340
            }
            // EGL reads pairs until this terminator, so it must stay the final entry.
            attrs += EGL14.EGL_NONE

            egl.eglCreateWindowSurface(display, config, nativeWindow, attrs.toIntArray())
        }.onFailure {
            Logger.error(
                TAG,
                "eglCreateWindowSurface",
                it
            )
        }.getOrThrow()
    }

    /**
     * When egl is null nothing is destroyed.
     */
    override fun destroySurface(egl: EGL10?, display: EGLDisplay?, surface: EGLSurface?) {
        egl?.eglDestroySurface(display, surface)
    }
}
