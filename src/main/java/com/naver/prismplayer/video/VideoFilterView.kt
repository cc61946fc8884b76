/*
 * Draws player video on the GL thread through a list of filters, redrawing only when a new frame
 * arrives or the view asks for it. When the GL surface is created, the inner renderer sets up the
 * filters and an external texture with its SurfaceTexture. On the main thread, that texture is
 * wrapped in a Surface and passed to every registered surface callback. Each frame-available
 * signal requests a render, and the draw pass latches the newest image and hands it to every
 * filter in list order. Setting a player registers the renderer as that player's event listener.
 */
package com.naver.prismplayer.video

import com.naver.prismplayer.scheduler.postToMainThread
import com.naver.prismplayer.scheduler.runOnMainThread
import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import app.errors.ExtendedEGLConfigChooser
import app.errors.ExtendedEGLContextFactory
import app.errors.ExtendedEGLWindowSurfaceFactory
import app.errors.createExternalTexture
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer

import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import com.naver.prismplayer.video.omnidirection.ProjectionConfig2
import com.naver.prismplayer.video.omnidirection.ProjectionRenderer

class VideoFilterView(
    context: Context?,
    hdrRequested: Boolean = false,
    clientVersion: Int = 2,
    debug: Boolean = false,
    private val touchEnabled: Boolean = true,
    videoFilters: List<VideoFilter> = listOf(VideoTextureFilter())
) : GLSurfaceView(context), RenderView.ProjectionController, ProjectionRenderer {
    companion object {
        internal const val TAG = "VideoFilterView"

        /**
         * Lazy, so the HDR10 capability check runs once, on first access, and is then shared by
         * every instance.
         */
        private val isDisplayHdr: Boolean by lazy {
            HdrType.isSupported(HdrType.HDR10)
        }

        private fun releaseTextureAndSurface(st: SurfaceTexture?, sf: Surface?) {
            st?.release()
            sf?.release()
        }
    }

    private val surfaceCallbacks = CopyOnWriteArraySet<VideoSurfaceCallback>()
    private var surfaceTexture: SurfaceTexture? = null
    private var surface: Surface? = null
    /**
     * HDR is used only when the caller asks for it and the display supports HDR10, and the same
     * flag feeds both the config chooser and the window surface factory so they agree.
     */
    private val hdrEnabled = hdrRequested && Companion.isDisplayHdr
    private val gestureDetector = FlingGestureHandler()
    private val renderer = VideoRenderer(videoFilters)
    override val projectionRenderer: ProjectionRenderer
        get() = this

    init {
        // GLSurfaceView requires the context factory, config chooser and window surface factory
        // before setRenderer, and the render mode after it, so these calls must stay in this
        // order.
        val eglContextFactory = ExtendedEGLContextFactory(debug, clientVersion)
        setEGLContextFactory(eglContextFactory)
        setEGLConfigChooser(ExtendedEGLConfigChooser(hdrEnabled))
        setEGLWindowSurfaceFactory(ExtendedEGLWindowSurfaceFactory(hdrEnabled, debug))
        setRenderer(renderer)
        // Render the view only when there is a change in the drawing data
        preserveEGLContextOnPause = true
        renderMode = RENDERMODE_WHEN_DIRTY
        // Gives each filter a runner that queues work onto this view's GL thread.
        renderer.attachGlThread()

        // add pinch listener
        val pinchState = PinchState()
        gestureDetector.setListener(PinchListener(pinchState))
    }

    /**
     * Releases each filter and clears its runner on the calling thread, then setting player to
     * null unregisters the renderer from the current player.
     */
    override fun release() {
        Logger.error(TAG, "release:")
        renderer.detachGlThread()
        player = null
    }

    /**
     * Swapping the callback removes the old one from the callback set before adding the new one,
     * so only the latest assigned callback stays registered through this property.
     */
    override var surfaceCallback: VideoSurfaceCallback? = null
        set(value) {
            field?.let { removeSurfaceCallback(it) }
            field = value
            field?.let { addSurfaceCallback(it) }
        }
    override var player: PrismPlayer? = null
        set(value) {
            // Assigning the same player again is a no-op, so the renderer is not removed and
            // re-added as a listener.
            if (field == value) return
            field?.let { detachPlayer(it) }
            field = value
            field?.let { attachPlayer(it) }
        }

    override fun setDisplayMode(displayMode: DisplayMode) {
        /* empty */
    }

    override fun setCameraMode(cameraMode: CameraMode): Boolean {
        return false
    }

    override val isActive: Boolean
        get() = true

    override fun initialize(view: View, config: ProjectionConfig2) {
    }

    override fun onPlayerAttached() {
        /* empty */
    }

    override fun onDetached() {
        /* empty */
    }

    /**
     * Gestures reach the fling handler only when touch is enabled, and the method returns false
     * either way.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (touchEnabled) {
            gestureDetector.onTouchEvent(event)
        }
        return false
    }

    /**
     * Callbacks are notified only when a Surface was published, so a detach without a prior GL
     * surface creation reports nothing.
     */
    override fun onDetachedFromWindow() {
        if (surface != null) {
            surfaceTexture = null
            surface = null
            surfaceCallbacks.forEach {
                it.onSurfaceReleased()
            }
        }

        super.onDetachedFromWindow()
    }

    fun addSurfaceCallback(callback: VideoSurfaceCallback) {
        surfaceCallbacks.add(callback)
    }

    fun removeSurfaceCallback(callback: VideoSurfaceCallback) {
        surfaceCallbacks.remove(callback)
    }

    private fun attachPlayer(player: PrismPlayer) {
        player.addEventListener(renderer)
    }

    private fun detachPlayer(player: PrismPlayer) {
        player.removeEventListener(renderer)
    }

    /**
     * Called from the GL thread but posted to the main thread. The new pair is stored before any
     * previous pair is released, so a second surface creation swaps in the new Surface before
     * callbacks hear about it.
     */
    private fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture) {
        postToMainThread {
            val oldSurfaceTexture = this@VideoFilterView.surfaceTexture
            val oldSurface = this@VideoFilterView.surface

            this@VideoFilterView.surfaceTexture = surfaceTexture
            val newSurface = Surface(surfaceTexture).also {
                this@VideoFilterView.surface = it
            }

            releaseTextureAndSurface(oldSurfaceTexture, oldSurface)

            surfaceCallbacks.forEach {
                it.onSurfaceCreated(newSurface)
            }
        }
    }

    /**
     * The Surface is read when the posted block runs, so callbacks are skipped if no Surface
     * exists by then.
     */
    private fun onSurfaceTextureSizeChanged(width: Int, height: Int) {
        postToMainThread {
            surface?.let { sf ->
                surfaceCallbacks.forEach {
                    it.onSurfaceChanged(sf, width, height)
                }
            }
        }
    }


    inner class PinchState : Runnable {
        /**
         * Holds the latest pinch scale, and run currently does nothing with it.
         */
        var pinchScale = 0f

        override fun run() {
        }
    }

    class PinchListener(private val s: PinchState) : FlingGestureHandler.TransformListener {
        override fun onPan(offsetX: Float, offsetY: Float) {
        }

        /**
         * Stores the scale before posting the state, so the main-thread run sees the newest value.
         */
        override fun onScale(scale: Float) {
            Logger.error(TAG, "onPinch : ($scale)")
            s.pinchScale = scale
            runOnMainThread(s)
        }
    }

    /**
     * Each filter gets a GL-thread runner from attachGlThread and loses it on detachGlThread. The
     * renderer calls initialize when the GL surface is created, setViewportSize after a size
     * change, and draw on every frame.
     */
    interface VideoFilter {
        var runner: ((Runnable) -> Unit)?
        var programHandle: Int
        fun release() {}
        fun setViewportSize(width: Int, height: Int)
        fun initialize()
        fun draw(textureId: Int, timestamp: Long, matrix: FloatArray)
    }

    private inner class VideoRenderer(private val videoFilters: List<VideoFilter>) : GLSurfaceView.Renderer, EventListener {
        /**
         * Set from the SurfaceTexture listener and consumed on the GL thread, so an atomic flag is
         * used.
         */
        private val frameAvailable = AtomicBoolean()
        private var initialized = false
        private var textureId: Int = 0
        private var surfaceTexture: SurfaceTexture? = null
        private val textureIds = IntArray(1)
        /**
         * A value of -1 means no pending viewport size to push to the filters.
         */
        private var viewWidth = -1
        private var viewHeight = -1
        /**
         * Holds the most recent latched frame time and stays at -Long.MAX_VALUE until the first
         * frame is latched.
         */
        private var timestamp: Long = -Long.MAX_VALUE
        private val transformMatrix = FloatArray(16)
        fun attachGlThread() {
            videoFilters.forEach {
                it.runner = { runnable -> this@VideoFilterView.queueEvent(runnable) }
            }
        }

        fun detachGlThread() {
            videoFilters.forEach {
                it.release()
                it.runner = null
            }
        }

        override fun onDrawFrame(gl: GL10) {
            // A size change is applied on the next draw and then cleared. For example,
            // onSurfaceChanged(1080, 1920) is pushed to each filter once and both values return to
            // -1.
            if (viewWidth != -1 && viewHeight != -1) {
                videoFilters.forEach {
                    it.setViewportSize(viewWidth, viewHeight)
                }
                viewWidth = -1;
                viewHeight = -1;
            }

            // compareAndSet consumes the signal, so several frame arrivals between draws lead to a
            // single updateTexImage call. Without a new frame, filters redraw the last texture
            // with the previous timestamp and matrix.
            if (frameAvailable.compareAndSet(true, false)) {
                checkNotNull(surfaceTexture).apply {
                    updateTexImage()
                    // Inside apply, timestamp is the SurfaceTexture's timestamp, copied into the
                    // renderer's field.
                    this@VideoRenderer.timestamp = timestamp
                    getTransformMatrix(transformMatrix)
                }
            }
            for (filter in videoFilters) {
                filter.draw(textureId, timestamp, transformMatrix)
            }
        }

        override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
            // Sets the viewport here on the GL thread, while the main thread is told about the
            // size through the posted callbacks.
            GLES20.glViewport(0, 0, width, height)
            viewWidth = width
            viewHeight = height
            onSurfaceTextureSizeChanged(width, height)
        }

        /**
         * Filters are initialized first because the new context is current here. The frame
         * listener must call requestRender, because RENDERMODE_WHEN_DIRTY would otherwise never
         * draw new frames.
         */
        @Synchronized
        override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
            videoFilters.forEach {
                it.initialize()
            }

            initialized = true
            textureId = createExternalTexture(textureIds)
            val texture = SurfaceTexture(textureId)
            surfaceTexture = texture
            val view = this@VideoFilterView
            texture.setOnFrameAvailableListener {
                frameAvailable.set(true)
                view.requestRender()
            }
            onSurfaceTextureAvailable(texture)
        }
    }
}
