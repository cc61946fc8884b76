package app.errors

import android.opengl.EGL14
import android.opengl.GLSurfaceView
import com.naver.prismplayer.logger.Logger
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.egl.EGLDisplay

/**
 * [GLSurfaceView.EGLContextFactory] 을 재정의한 클래스
 * debug 옵션이 true이면 EGL_PROTECTED_CONTENT_EXT 를 사용하여 Context Attribute를 생성
 * [buildContextAttribs]
 */
internal class ExtendedEGLContextFactory(
    private val debug: Boolean = false,
    private val clientVersion: Int = DEFAULT_CLIENT_VERSION
) : GLSurfaceView.EGLContextFactory {
    companion object {
        private const val TAG = "ExtendedEGLContextFactory"
        private const val DEFAULT_CLIENT_VERSION = 2

        /**
         * The attributes are key/value pairs ending with EGL_NONE. debug adds the
         * protected-content pair and keeps the same client version.
         */
        private fun buildContextAttribs(debug: Boolean, clientVersion: Int): IntArray {
            return if (debug)
                intArrayOf(
                    EGL14.EGL_CONTEXT_CLIENT_VERSION, clientVersion,
                    // EGL_PROTECTED_CONTENT_EXT
                    0x32C0, EGL14.EGL_TRUE,
                    EGL14.EGL_NONE
                )
            else
                intArrayOf(
                    EGL14.EGL_CONTEXT_CLIENT_VERSION, clientVersion,
                    EGL14.EGL_NONE
                )
        }
    }

    override fun createContext(
        egl: EGL10,
        display: EGLDisplay,
        eglConfig: EGLConfig
    ): EGLContext {
        // EGL_NO_CONTEXT as the share argument means this context shares no objects with any other
        // context.
        var context = egl.eglCreateContext(
            display, eglConfig,
            EGL10.EGL_NO_CONTEXT, buildContextAttribs(debug, clientVersion)
        )

        // fall back to client version 2
        if ((context == null || context == EGL10.EGL_NO_CONTEXT) && clientVersion > 2) {
            // The retry happens only when the call returned no context and a version above 2 was asked
            // for. The debug attribute is kept on the retry.
            Logger.error(
                TAG,
                "${TAG}: fallback - On"
            )

            context = egl.eglCreateContext(
                display, eglConfig,
                EGL10.EGL_NO_CONTEXT, buildContextAttribs(debug, 2)
            )
        }

        // Can still be null if both attempts fail.
        return context
    }

    override fun destroyContext(
        egl: EGL10,
        display: EGLDisplay,
        context: EGLContext
    ) {
        egl.eglDestroyContext(display, context)
    }
}
