/*
 * Chooses the EGL framebuffer config for a GLSurfaceView. chooseConfig passes one of two attribute
 * lists to eglChooseConfig and asks for at most one match. The default list asks for 8-bit RGBA
 * with no depth or stencil buffer, and alternateConfig switches to 10-bit red, green and blue with
 * 2-bit alpha. A failed EGL call throws with the EGL error string, while a call that succeeds with
 * no match returns null.
 */
package app.errors

import android.opengl.EGL14
import android.opengl.GLSurfaceView
import android.opengl.GLUtils
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLDisplay

internal class ExtendedEGLConfigChooser(
    private val alternateConfig: Boolean = false
) : GLSurfaceView.EGLConfigChooser {
    companion object {
        private const val TAG = "ExtendedEGLConfigChooser"
    }

    /**
     * Built anew on each read from the current alternateConfig; both lists are key/value pairs
     * ended by EGL_NONE.
     */
    private val configAttribs: IntArray
        get() {
            return if (alternateConfig) {
                intArrayOf(
                    EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT,
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_WINDOW_BIT,
                    EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT or EGL14.EGL_PBUFFER_BIT,
                    EGL14.EGL_RED_SIZE, 10,
                    EGL14.EGL_GREEN_SIZE, 10,
                    EGL14.EGL_BLUE_SIZE, 10,
                    EGL14.EGL_ALPHA_SIZE, 2,
                    // EGL_COLOR_COMPONENT_TYPE_EXT, EGL_COLOR_COMPONENT_TYPE_FIXED_EXT
                    0x3339, 0x333A,
                    EGL14.EGL_NONE
                )
            } else {
                intArrayOf(
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_WINDOW_BIT,
                    EGL14.EGL_RED_SIZE, 8,
                    EGL14.EGL_GREEN_SIZE, 8,
                    EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_ALPHA_SIZE, 8,
                    EGL14.EGL_DEPTH_SIZE, 0,
                    EGL14.EGL_STENCIL_SIZE, 0,
                    EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT,
                    EGL14.EGL_NONE
                )
            }
        }

    override fun chooseConfig(
        egL10: EGL10,
        eglDisplay: EGLDisplay
    ): EGLConfig? {
        // Read the first matching EGL config
        val num_config = IntArray(1)
        // Room for a single config, so when several match only the first is kept; num_config
        // receives how many were written.
        val configs = arrayOfNulls<EGLConfig>(1)
        if (!egL10.eglChooseConfig(
                eglDisplay,
                configAttribs,
                configs,
                1,
                num_config
            )
        ) {
            // Turns the numeric EGL error into readable text so the exception message names the
            // failure.
            val glError = GLUtils.getEGLErrorString(egL10.eglGetError())
            throw IllegalArgumentException("$TAG eglChooseConfig failed $glError")
        }

        // Now return the "best" one
        return if (num_config[0] > 0) configs[0] else null
    }
}
