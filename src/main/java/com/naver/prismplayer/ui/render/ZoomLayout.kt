/*
 * ZoomLayout turns pinch, double-tap and one-finger drag gestures into scale and pivot changes on
 * its first VideoView child, and keeps an optional ZoomMiniMapView child in step after each
 * change. onAttach finds those children and subscribes to the ui context, and onDetach drops the
 * context and video view. scaleFactor is the shared zoom level: onScale multiplies it, and
 * resetScale returns it to 1, either at once or through an animator. Panning never translates the
 * view; it moves the pivot instead. The context's menuOpen flag acts as the zoomed marker: onScale
 * sets it, resetScale clears it, and panning and the double-tap reset act only while it is true.
 */
package com.naver.prismplayer.ui.render

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.listener.VideoGestureDetector
import com.naver.prismplayer.video.VideoView
import app.ui.util.findChildrenOfType

/**
 * Zoom을 제스쳐의 지원을 위한 레이아웃 레이어
 *
 * 제스쳐를 분석하여 줌 인/아웃 하거나 Pan 을 통해 영상의 위치를 변경하는 역할을 한다.
 */
open class ZoomLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UiContextListener,
    VideoGestureDetector.VideoGestureListener {

    var uiContext: PrismUiContext? = null
        private set
    private var videoView: VideoView? = null

    /**
     * Float.MAX_VALUE means no limit, and onScale checks the limit only when the value differs
     * from it. It can be overridden by an XML attribute.
     */
    var maxZoomFactor = Float.MAX_VALUE
        private set
    /**
     * Cumulative zoom copied into the video view's scaleX and scaleY, where 1 means unzoomed.
     */
    private var scaleFactor: Float = 1f
    /**
     * Set when a pinch ends so that the first drag move afterwards does not shift the pivot.
     */
    private var scaleEnded = false
    /**
     * This is null at construction because videoView is still null; onAttach fills it in.
     */
    private var scaleMode: Int? = videoView?.scaleMode

    val currentVideoView: VideoView?
        get() = videoView

    /**
     * Counts ignored ACTION_MOVE events and is cleared on ACTION_UP.
     */
    private var moveCount = 0
    private var miniMapView: ZoomMiniMapView? = null
    private var pinchEnabled = true

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ZoomLayout)
        maxZoomFactor = array.getFloat(R.styleable.ZoomLayout_maxZoomFactor, maxZoomFactor)
        pinchEnabled = array.getBoolean(R.styleable.ZoomLayout_pinchEnabled, pinchEnabled)
        array.recycle()
    }

    /**
     * 이 UI 컴포넌트를 생성할 때 한 번 호출된다. 필요한 자원이 있다면 subscribe 한다.
     *
     * @param uiContext 연결된 [PrismUiContext]
     */
    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // Only the first VideoView child is used; without one, canPinchZoom is false and every
        // zoom path does nothing.
        this.videoView = findChildrenOfType(VideoView::class.java).firstOrNull()
        this.miniMapView = findChildrenOfType(ZoomMiniMapView::class.java).firstOrNull()
        scaleMode = currentVideoView?.scaleMode
        // 플레이어 상태 구독
        uiContext.playerState.subscribe { playerState ->
            val ready = uiContext.player?.isReady ?: false
            // 준비되지 않은 상태에서 확대되어 있으면 스케일 리셋
            if (!ready && uiContext.menuOpen.value) {
                // Drops the zoom without animation when the player stops being ready while zoomed.
                resetScale(smooth = false)
            }
        }
        uiContext.positionSeconds.subscribe { seconds ->
            val lastScaleMode = this.scaleMode
            // Resets whenever the emitted value differs from the stored one. Because scaleMode
            // starts as null when no view is found, the first emission then always triggers a
            // reset.
            if (lastScaleMode == null || lastScaleMode != seconds) {
                this.scaleMode = seconds
                resetScale(smooth = true)
            }
        }
    }

    /**
     * 이 UI 컴포넌트가 제거될 때 한 번 호출된다. 할당된 자원을 해제한다.
     */
    override fun onDetach(uiContext: PrismUiContext) {
        // miniMapView and the subscriptions are left as they are here.
        this.uiContext = null
        this.videoView = null
    }

    private fun resetScale(
        smooth: Boolean,
        overshoot: Boolean = false
    ) {
        val currentVideoView = this.currentVideoView ?: return
        // The zoomed flag is cleared before the canPinchZoom check, so it resets even when zooming
        // is disabled.
        uiContext?.menuOpen?.set(false)
        // Before playback has started, the duration becomes 0, so the animator below finishes
        // immediately.
        if (uiContext?.hasStarted == false) {
            // 영상 처음 실행 시 scale 변화를 애니메이션 하지 않도록 설정
            currentVideoView.scaleAnimateDurationMs = 0
        }
        if (canPinchZoom.not()) {
            return
        }
        // scaleFactor keeps its old value until onAnimationEnd, so gestures during the animation
        // still see the pre-reset zoom.
        if (canSmoothPinchZoom) {
            val scaleAnimator = ValueAnimator.ofFloat(scaleFactor, 1f)
            scaleAnimator.duration = currentVideoView.scaleAnimateDurationMs
            scaleAnimator.addUpdateListener { animation ->
                currentVideoView.scaleX = animation.animatedValue as Float
                currentVideoView.scaleY = animation.animatedValue as Float
                requestLayout()
                miniMapView?.syncWithVideoView(currentVideoView)
            }
            // Used by onScaleEnd, so that a shrunken video springs slightly past 1 before it
            // settles.
            if (overshoot) {
                scaleAnimator.interpolator = OvershootInterpolator()
            }
            scaleAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    scaleFactor = 1f
                }
            })
            scaleAnimator.start()
        } else {
            scaleFactor = 1f
            currentVideoView.scaleX = 1f
            currentVideoView.scaleY = 1f
            miniMapView?.syncWithVideoView(currentVideoView)
        }
    }

    /**
     * When zoomed, the double tap is consumed and the reset is posted to run after the current
     * event dispatch.
     */
    override fun onDoubleTap(e: MotionEvent): Boolean {
        return if (uiContext?.menuOpen?.value == true) {
            post { resetScale(true) }
            true
        } else {
            super.onDoubleTap(e)
        }
    }

    override fun onScale(
        detector: ScaleGestureDetector,
        position: Float
    ) {
        if (canPinchZoom.not()) return
        // For example, with scaleFactor 2, a detector factor of 1.6 and a maximum of 3, the next
        // factor is 3.2, so this frame is dropped and the zoom stays at 2.
        if (maxZoomFactor != Float.MAX_VALUE) {
            val nextFactor = scaleFactor * detector.scaleFactor
            if (nextFactor > maxZoomFactor) return
        }
        val videoView = currentVideoView ?: return
        scaleFactor *= detector.scaleFactor
        // The pivot follows the pinch focus only on the first frame of a zoom. While zoomed, it
        // stays put so that pivot shifts made by panning are not overwritten.
        if (uiContext?.menuOpen?.value?.not() == true) {
            videoView.pivotX = detector.focusX
            videoView.pivotY = detector.focusY
        }
        videoView.scaleX = scaleFactor
        videoView.scaleY = scaleFactor
        if (uiContext?.menuOpen?.value?.not() == true) {
            uiContext?.menuOpen?.set(true)
        }
        miniMapView?.syncWithVideoView(videoView)
    }

    override fun onScaleEnd(detector: ScaleGestureDetector, position: Float) {
        scaleEnded = true
        // For example, a pinch that ends at 0.8 animates back to 1 with overshoot; zooms of 1 or
        // more are kept.
        if (scaleFactor < 1) {
            // 너무 작아지면 다시 원래 크기로
            resetScale(smooth = true, overshoot = true)
        }
    }

    /**
     * NaN marks that no previous drag point is known.
     */
    private var lastRawX = Float.NaN
    private var lastRawY = Float.NaN
    private var panX = 0f
    private var panY = 0f

    /**
     * A one-finger drag while zoomed and ready moves the pivot against the finger's motion,
     * clamped to the view's bounds.
     */
    override fun onTouch(event: MotionEvent) {
        if (pinchEnabled.not() || canPinchZoom.not()) {
            return
        }
        if (uiContext?.menuOpen?.value?.not() == true) {
            return
        }
        if (event.pointerCount != 1) {
            return
        }
        if (uiContext?.player?.isReady != true) {
            return
        }
        val currentVideoView = this.currentVideoView ?: return
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                panX = 0F
                panY = 0F
                lastRawX = event.rawX
                lastRawY = event.rawY
            }
            MotionEvent.ACTION_UP -> {
                // reset track
                panX = 0F
                panY = 0F
                lastRawX = Float.NaN
                lastRawY = Float.NaN
                moveCount = 0
            }
            MotionEvent.ACTION_MOVE -> {
                // Skips the first MOVE_SKIP_COUNT moves of a gesture, so a small jitter before the
                // drag starts does not pan.
                if (moveCount < MOVE_SKIP_COUNT) {
                    moveCount++
                    return
                }
                val rawX = event.rawX
                val rawY = event.rawY
                // 특정 시점 이전까지의 pan X, Y [상쇄 값있음]
                panX += rawX - lastRawX
                panY += rawY - lastRawY

                // 손떼면 초기화되기 때문에, 초기 값은 계산하지 않는다.
                if (lastRawX.isNaN().not() && lastRawY.isNaN().not() && scaleEnded.not()) {
                    currentVideoView.pivotX = (currentVideoView.pivotX - panX).coerceAtLeast(0f)
                        .coerceAtMost(currentVideoView.width.toFloat())
                    currentVideoView.pivotY = (currentVideoView.pivotY - panY).coerceAtLeast(0f)
                        .coerceAtMost(currentVideoView.height.toFloat())
                    miniMapView?.syncWithVideoView(currentVideoView)
                }
                scaleEnded = false
                lastRawX = rawX
                lastRawY = rawY
                panX = 0F
                panY = 0F
            }
        }
    }

    /**
     * With no ui context the first term is false, so zooming also needs an attached context
     * besides a VideoView and every listed state.
     */
    open val canPinchZoom: Boolean
        get() {
            this.currentVideoView ?: return false
            return (uiContext?.player?.isActive ?: true).not()
                    && (uiContext?.muted?.value ?: true).not()
                    && (uiContext?.player?.isReady ?: false)
                    && (uiContext?.seekable?.value ?: true).not()
                    && (uiContext?.captionsEnabled?.value ?: true).not()
                    && (uiContext?.controlsEnabled?.value ?: true)
        }

    /**
     * Animated resets additionally need controlsEnabled to be true or API 28 or later; otherwise
     * resetScale snaps to 1.
     */
    open val canSmoothPinchZoom: Boolean
        get() = canPinchZoom &&
                ((uiContext?.controlsEnabled?.value == true) ||
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                )

    companion object {
        /** 손떼기 이전에 pan move 횟수 필터링을 위한 상수값 */
        const val MOVE_SKIP_COUNT = 3
    }
}
