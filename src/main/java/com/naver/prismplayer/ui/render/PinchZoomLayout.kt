package com.naver.prismplayer.ui.render

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import android.util.AttributeSet
import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.listener.VideoGestureDetector
import com.naver.prismplayer.utils.findViewOfType
import com.naver.prismplayer.video.VideoView
import kotlin.math.abs
import app.ui.util.vibrateCompat

/**
 * PinchZoomLayout
 *
 * This is the view that responds to pinch-zoom gestures.
 * Gestures react by changing real video view.
 *
 * Features that work in conjunction with the gestures are implemented in [applyPinchScale] and [applyZoom].
 *
 * Sometimes the customized call is required to detect whether to allow a pinch-zoom action.
 * In such cases, override [canPinchZoom] and [canSmoothPinchZoom].
 */
open class PinchZoomLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UiContextListener,
    VideoGestureDetector.VideoGestureListener {

    /**
     * Current [PrismUiContext].
     */
    var uiContext: PrismUiContext? = null
        private set

    /**
     * Current [VideoView] to apply pinch zoom.
     */
    var videoView: VideoView? = null
        private set

    /**
     * [Vibrator] used on scale mode change.
     */
    private val vibrator: Vibrator? by lazy {
        // VibratorManager exists only from API 31, so older devices use the legacy service; if the
        // service or cast yields null, vibration is skipped.
        if (Build.VERSION.SDK_INT < 31) {
            context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        } else {
            val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE)
            (vibratorManager as? VibratorManager)?.defaultVibrator
        }
    }

    /**
     * Vibrate duration(ms) on scale mode change. <= 0 for disabled.
     */
    open val vibrateDuration: Long = 0L

    /**
     * Initial video width when zoom gesture started.
     */
    private var videoWidth: Int = -1

    /**
     * Initial video height when zoom gesture started.
     */
    private var videoHeight: Int = -1

    /**
     * Scale at which the longer side of the video fits the view.
     */
    private var fitScaleWidth: Float = 0.0f

    /**
     * Scale at which the shorter side of the video fits the view.
     */
    private var fitScaleHeight: Float = 0.0f

    /**
     * Last scale mode of the zoom action corresponding to the scale value.
     */
    private var lastScaleMode = -1

    /**
     * Current video has video size.
     */
    private val hasVideoSize: Boolean
        get() = videoWidth > 0 && videoHeight > 0

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        videoView = findViewOfType(VideoView::class.java)
        uiContext.playerState.subscribe {
            // Every player state change re-checks the gate, so a zoom in progress is undone as
            // soon as pinch zoom stops being allowed.
            if (!canPinchZoom) {
                resetPinchZoom()
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        resetPinchZoom()
        this.uiContext = null
        videoView = null
    }

    /**
     * Reset pinch-zoom by current data.
     */
    private fun resetPinchZoom() {
        // Without a captured size no gesture is in progress, so there is nothing to undo and
        // menuOpen is left as is.
        if (!hasVideoSize) {
            return
        }

        val uiContext = uiContext ?: return
        // The current mode is used as both source and target, so the mode is kept, scaling ends,
        // and reset=true leaves renderLocked false.
        applyZoom(uiContext.positionSeconds.value, uiContext.positionSeconds.value, true)
        uiContext.menuOpen.set(false)
        // -1 marks "no gesture"; the next onScale captures the size again.
        videoWidth = -1
        videoHeight = -1
    }

    /**
     * Compute the scale mode closest to the current scale.
     */
    fun computeScaleMode(scale: Float): Int = when {
        // Equal fit scales mean both modes give the same size, so the current mode (0 without a
        // context) is kept.
        fitScaleWidth == fitScaleHeight -> uiContext?.positionSeconds?.value ?: 0
        // View 1920x1080 and video 960x720 give 2.0 and 1.5; scale 1.9 gives 0, and 1.7 gives 2.
        // Ties give 2.
        abs(fitScaleWidth - scale) < abs(fitScaleHeight - scale) -> 0
        else -> 2
    }

    /**
     * vibrate if scale mode changed.
     */
    private fun vibrateIfChanged(scaleMode: Int) {
        if (vibrateDuration <= 0) {
            return
        }
        // With vibration disabled, lastScaleMode is not updated here.
        if (lastScaleMode == scaleMode) {
            return
        }

        lastScaleMode = scaleMode
        // The mode is recorded before this check, so a device without a vibrator still tracks mode
        // changes.
        val vibrator = vibrator ?: return
        vibrator.vibrateCompat(vibrateDuration)
    }

    /**
     * Latest check enable pinch zoom.
     */
    open val canPinchZoom: Boolean
        get() = when {
            videoView == null -> false
            // Each check treats a null context as blocking, so zoom needs every value to be known.
            uiContext?.player?.isActive != false -> false
            uiContext?.muted?.value != false -> false
            uiContext?.player?.isReady != true -> false
            uiContext?.seekable?.value != false -> false
            uiContext?.captionsEnabled?.value != false -> false
            else -> true
        }

    /**
     * Latest check enable smooth pinch zoom.
     */
    open val canSmoothPinchZoom: Boolean
        get() = when {
            !canPinchZoom -> false
            // Only an explicit false blocks; a null value does not.
            uiContext?.controlsEnabled?.value == false -> false
            else -> true
        }

    /**
     * Apply real pinch zoom to [VideoView].
     */
    open fun applyPinchScale(scale: Float, position: Int, scaleMode: Int) {
        val videoView = videoView ?: return
        if (canSmoothPinchZoom) {
            // During an animation the scaling flag is left alone, but the size is still updated.
            if (!videoView.isAnimating) {
                videoView.setScaling(true)
            }
            // Size comes from the size captured at gesture start, so scales don't compound:
            // 960x540 at 1.5 gives 1440x810.
            videoView.currentWidth = (videoWidth * scale).toInt()
            videoView.currentHeight = (videoHeight * scale).toInt()
            videoView.setRenderLocked(false)
        }
    }

    /**
     * Apply the final scale mode to [VideoView].
     */
    open fun applyZoom(scaleFrom: Int, scaleTo: Int, reset: Boolean = false) {
        val uiContext = uiContext ?: return
        val videoView = videoView ?: return
        if (!uiContext.hasStarted) {
            // Before playback has started, the mode change applies without animation.
            videoView.scaleAnimateDurationMs = 0L
        }
        uiContext.positionSeconds.set(scaleTo)
        videoView.setScaling(false)
        // Only a finished gesture with smooth zoom keeps rendering locked; a reset always unlocks
        // it.
        videoView.setRenderLocked(canSmoothPinchZoom && !reset)
    }

    override fun onScale(detector: ScaleGestureDetector, scale: Float) {
        if (!canPinchZoom) {
            return
        }

        val videoView = videoView ?: return
        val uiContext = uiContext ?: return

        // at the very start of onScale call
        if (!hasVideoSize) {
            // Take the current video size as the origin size
            val originWidth = videoView.currentWidth.takeIf { it > 0 } ?: return
            // Capture waits until the view has a real size; a later onScale call retries.
            val originHeight = videoView.currentHeight.takeIf { it > 0 } ?: return
            videoWidth = originWidth
            videoHeight = originHeight
            val viewWidth = width
            val viewHeight = height

            // Calculate origin size ratio to view size
            // for decent decision of which scale mode to fit
            if (videoWidth > videoHeight) {
                fitScaleWidth = viewWidth / videoWidth.toFloat()
                fitScaleHeight = viewHeight / videoHeight.toFloat()
            } else {
                fitScaleWidth = viewHeight / videoHeight.toFloat()
                fitScaleHeight = viewWidth / videoWidth.toFloat()
            }
            if (!uiContext.menuOpen.value) {
                uiContext.menuOpen.set(true)
            }

            // Seeds lastScaleMode with the current mode, so the first update vibrates only on a
            // real change.
            syncScaleMode()
        }

        val scaleMode = computeScaleMode(scale)
        applyPinchScale(scale, uiContext.positionSeconds.value, scaleMode)
        vibrateIfChanged(scaleMode)
    }

    open fun syncScaleMode() {
        lastScaleMode = uiContext?.positionSeconds?.value ?: -1
    }

    override fun onScaleEnd(detector: ScaleGestureDetector, scale: Float) {
        if (!canPinchZoom) {
            // If zoom became disallowed during the gesture, the zoom is undone rather than
            // committed.
            resetPinchZoom()
            return
        }

        // onScale never captured a size, so there is nothing to commit.
        if (!hasVideoSize) {
            return
        }

        val uiContext = uiContext ?: return
        val scaleMode = computeScaleMode(scale)
        applyZoom(uiContext.positionSeconds.value, scaleMode)
        vibrateIfChanged(scaleMode)
        uiContext.menuOpen.set(false)
        videoWidth = -1
        videoHeight = -1
    }
}
