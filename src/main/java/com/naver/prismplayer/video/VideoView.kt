/*
 * Wraps a RenderView in a FrameLayout and forwards most properties, callbacks, capture and touch
 * calls to it. Initial renderer settings are read from the VideoView styleable attributes. The
 * view also reports its viewport size and orientation to PlayerProperties for the attached player.
 * Activity lifecycle calls are passed on to the renderer and sent to the player as messages.
 * Measurement derives specs from the video size via makeVideoMeasureSpec.
 */
package com.naver.prismplayer.video

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.naver.prismplayer.R
import com.naver.prismplayer.analytics.PlayerProperties
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.IntSize
import com.naver.prismplayer.utils.findDescendant
import com.naver.prismplayer.utils.VideoMeasureSpecs.makeVideoMeasureSpec
import kotlin.jvm.JvmOverloads

class VideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val renderView: RenderView = RenderView(context)
    private val visibleFrame = Rect()

    init {
        // Index 0 places the render view beneath any children added after it.
        addView(renderView, 0)
        // Each default is read back from renderView through these delegating properties, so an
        // unset attribute keeps RenderView's current value. The one exception is the scale
        // animation, which defaults to 200 ms. recycle returns the TypedArray once reading is
        // done.
        val a = context.obtainStyledAttributes(attrs, R.styleable.VideoView)
        renderView.surfaceViewEnabled =
            a.getBoolean(R.styleable.VideoView_surfaceViewEnabled, surfaceViewEnabled)
        renderView.scaleAnimateDurationMs = a.getInt(
            R.styleable.VideoView_scaleAnimateDurationMs,
            200
        ).toLong()
        renderView.shutterEnabled = a.getBoolean(R.styleable.VideoView_shutterEnabled, shutterEnabled)
        renderView.gravity = a.getInt(R.styleable.VideoView_renderViewGravity, renderViewGravity)
        renderView.mirrorEnabled = a.getBoolean(R.styleable.VideoView_mirrorEnabled, mirrorEnabled)
        a.recycle()
    }

    var currentWidth: Int
        get() = renderView.currentWidth
        set(value) {
            renderView.currentWidth = value
        }

    var currentHeight: Int
        get() = renderView.currentHeight
        set(value) {
            renderView.currentHeight = value
        }

    var minHeight: Int
        get() = renderView.minHeight
        set(value) {
            renderView.minHeight = value
        }

    var maxHeight: Int
        get() = renderView.maxHeight
        set(value) {
            renderView.maxHeight = value
        }

    var maxY: Float
        get() = renderView.maxY
        set(value) {
            renderView.maxY = value
        }

    var maxX: Float
        get() = renderView.maxX
        set(value) {
            renderView.maxX = value
        }

    /**
     * Calling with no argument passes false to requestAnimatedLayout.
     */
    fun setRenderLocked(renderLocked: Boolean = false) {
        renderView.requestAnimatedLayout(renderLocked)
    }

    var onSizeChangeCallback: ((dx: Int, dy: Int, maxX: Boolean, maxY: Boolean) -> Unit)?
        get() = renderView.onSizeChangeCallback
        set(value) {
            renderView.onSizeChangeCallback = value
        }

    var renderViewGravity: Int
        get() = renderView.gravity
        set(value) {
            renderView.gravity = value
        }

    var displayMode: DisplayMode
        set(value) {
            renderView.displayMode = value
        }
        get() = renderView.displayMode
    var scaleMode: Int
        get() = renderView.scaleMode
        set(value) {
            renderView.scaleMode = value
        }
    var scaleAnimateDurationMs: Long
        get() = renderView.scaleAnimateDurationMs
        set(value) {
            renderView.scaleAnimateDurationMs = value
        }

    var rotationMode: Int
        get() = renderView.rotationMode
        set(value) {
            renderView.rotationMode = value
        }

    var rotationDegree: Int
        get() = renderView.rotationDegree
        set(value) {
            renderView.rotationDegree = value
        }

    val videoWidth: Int
        get() = renderView.videoWidth

    val videoHeight: Int
        get() = renderView.videoHeight

    var disableScaleMode: Boolean
        get() = renderView.disableScaleMode
        set(value) {
            renderView.disableScaleMode = value
        }

    fun handleTouchEvent(event: MotionEvent?): Boolean = renderView.onProjectionTouchEvent(event)

    var surfaceViewEnabled: Boolean
        get() = renderView.surfaceViewEnabled
        set(value) {
            renderView.surfaceViewEnabled = value
        }

    /**
     * Private, so it is set only from the shutterEnabled attribute in init.
     */
    private var shutterEnabled: Boolean
        get() = renderView.shutterEnabled
        set(value) {
            renderView.shutterEnabled = value
        }

    var mirrorEnabled: Boolean
        get() = renderView.mirrorEnabled
        set(value) {
            renderView.mirrorEnabled = value
        }

    var onBindRenderViewCallback: (() -> Unit)?
        get() = renderView.onBindRenderViewCallback
        set(value) {
            renderView.onBindRenderViewCallback = value
        }

    var scaleModeChangeCallback: ((scaleMode: Int) -> Unit)?
        get() = renderView.scaleModeChangeCallback
        set(value) {
            renderView.scaleModeChangeCallback = value
        }

    fun setScaling(scaling: Boolean) {
        // isAnimating reads back the value set here.
        renderView.isScaling = scaling }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Reports the new size to the attached player's properties.
        PlayerProperties.fromPlayer(player).viewportSize = IntSize(w, h)
    }

    fun setZoom(factor: Float, mode: Int) {
        renderView.setScaleOffset(factor, mode)
    }

    fun setOffset(offset: Int, mode: Int) {
        // Forwards offset and mode to setVideoSize.
        renderView.setVideoSize(offset, mode)
    }

    /**
     * Looks for a ResizableSurfaceView among renderView's descendants. If none is found, it
     * returns null and does nothing.
     */
    fun unfixViewport() = (renderView.findDescendant() { it is ResizableSurfaceView }
        as? ResizableSurfaceView)?.run {
            exitFixMode(false)
        }

    /**
     * Same lookup as unfixViewport, then enters fix mode, passing bottom through.
     */
    fun fixViewport(bottom: Boolean) = (renderView.findDescendant() { it is ResizableSurfaceView }
        as? ResizableSurfaceView)?.run {
            enterFixMode(false, bottom)
        }

    private val player: PrismPlayer?
        get() = renderView.player

    fun attachPlayer(player: PrismPlayer?) {
        renderView.attachPlayer(player)
        // Records the window's visible frame into visibleFrame, which sourceRect also refreshes.
        renderView.getWindowVisibleDisplayFrame(visibleFrame)

        // Before the first layout the size is still zero, so nothing is reported; onSizeChanged
        // reports the size once it is known.
        if (width > 0 && height > 0) {
            PlayerProperties.fromPlayer(player).viewportSize = IntSize(width, height)
        }
    }

    fun detachPlayer() {
        // Read before detaching, so the zero size is reported to the player that was attached.
        val detached = player
        renderView.detachPlayer()

        PlayerProperties.fromPlayer(detached).viewportSize = IntSize(0, 0)
    }

    fun processBitmap(bitmap: Bitmap): Bitmap? =
        renderView.getCurrentFrame(bitmap)

    /**
     * Refreshes the frame and returns the same shared Rect each time, so a held reference changes
     * on later reads.
     */
    val sourceRect: Rect
        get() {
            renderView.getWindowVisibleDisplayFrame(visibleFrame)
            return visibleFrame
        }

    val isAnimating: Boolean
        get() = renderView.isScaling

    val isScaleAnimating: Boolean
        get() = renderView.isProjectionActive

    @JvmOverloads
    fun captureFrameSized(width: Int = 0, height: Int = 0): Bitmap? {
        // Both sizes default to 0 and are passed to getCurrentFrame unchanged.
        return renderView.getCurrentFrame(width, height)
    }

    @JvmOverloads
    fun captureFrameWidth(width: Int): Bitmap? {
        // Passes height 0.
        return captureFrameSized(width)
    }

    fun isSupportedCameraMode(mode: CameraMode) =
        renderView.trySetCameraMode(mode)

    val currentFrame: Bitmap?
        get() = captureFrameSized()

    /**
     * Android::onDestroy() 호출 시 함께 호출해야 합니다.
     */
    fun onDestroyView() {
        Logger.error(TAG, "onDestroy:")
        renderView.reset()
    }


    /**
     * Android::onPause() 호출 시 함께 호출해야 합니다.
     */
    fun onPauseView() {
        Logger.error(TAG, "onPause:")
        // The renderer is released before the player is told LIFECYCLE_PAUSED.
        renderView.releaseRenderer()
        player?.sendMessage("LIFECYCLE_PAUSED")
    }

    /**
     * Android::onResume() 호출 시 함께 호출해야 합니다.
     */
    fun onResumeView() {
        Logger.error(TAG, "onResume:")
        // The renderer is told a player is attached before LIFECYCLE_RESUMED is sent.
        renderView.notifyRendererPlayerAttached()
        player?.sendMessage("LIFECYCLE_RESUMED")
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null config, or an orientation other than portrait or landscape, returns without
        // changing isPortrait.
        PlayerProperties.fromPlayer(player).isPortrait = when (newConfig?.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> true
            Configuration.ORIENTATION_LANDSCAPE -> false
            else -> return
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The specs are built from the video size and the incoming specs, so the FrameLayout and
        // its children are measured against the video-derived size.
        val specs = makeVideoMeasureSpec(
            renderView.videoWidth, renderView.videoHeight, widthMeasureSpec, heightMeasureSpec
        )

        super.onMeasure(specs.first, specs.second)
    }

    companion object {
        const val TAG = "VideoView"
    }
}
