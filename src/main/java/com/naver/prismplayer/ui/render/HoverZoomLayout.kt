/*
 * Lets a pinch gesture enlarge the first VideoView child of this layout. In borderless mode,
 * playback moves into a new VideoView laid over the activity's content area, above a dim view;
 * otherwise the child itself is scaled in place. onScale starts a zoom, then maps the gesture's
 * scale factor onto the target's scale and the dim alpha, and onTouch pans the target with
 * multi-finger drags. onScaleEnd, focus loss, detach, and player or stream changes all lead to
 * restoreZoom, which animates or snaps the target back to zoomOffset and then calls stopHoverZoom.
 * stopHoverZoom gives the player back to the source view and resets state. Every assignment to
 * isZooming is mirrored into the ui context's menuOpen flag and into the touch-interception
 * requests of all ancestors.
 */
package com.naver.prismplayer.ui.render

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.UiFlags
import com.naver.prismplayer.ui.listener.VideoGestureDetector
import com.naver.prismplayer.video.VideoView
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import app.ui.util.findActivity
import app.ui.util.findChildrenOfType
import app.ui.util.setVisibilityAnimated

/**
 * 비디오 뷰에 Pinch-to-Zoom 기능을 추가하는 레이아웃
 */
class HoverZoomLayout @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : FrameLayout(context, attributes, defStyleAttr), UiContextListener, VideoGestureDetector.VideoGestureListener {
    /**
     * Bounds for the target's scale; 1 is the unzoomed size and maxScaleFactor defaults to the
     * upper bound here.
     */
    companion object {
        const val DEFAULT_ANIMATION_DURATION = 200L
        const val MIN_SCALE_FACTOR = 1f
        const val DEFAULT_MAX_SCALE_FACTOR = 3f
    }

    /**
     * Set in onAttach and cleared in onDetach; while null, the player checks in onScale fail, so
     * no zoom can start.
     */
    private var uiContext: PrismUiContext? = null
    /**
     * Holds the restore animation; onScale ignores gestures while it is started.
     */
    private var zoomAnimator: AnimatorSet? = null

    /**
     * Delegate whose afterChange runs on every assignment to isZooming, even when the value is
     * unchanged.
     */
    private class ZoomingProperty(
        initialValue: Boolean,
        private val layout: HoverZoomLayout
    ) : ObservableProperty<Boolean>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            val zooming = newValue
            if (layout.uiContext?.menuOpen?.value != zooming) {
                layout.uiContext?.menuOpen?.set(zooming)
            }
            // Walks up from the parent so no ancestor intercepts the pinch or drag while zooming;
            // assigning false releases them again.
            layout.setDisallowInterceptRecursive(layout.parent, zooming)
        }
    }

    private var isZooming: Boolean by ZoomingProperty(false, this)
    /**
     * Screen x and y of the render view, filled in by getLocationOnScreen when a zoom starts.
     */
    private val renderLocation = IntArray(2)
    private val windowFrame = Rect()
    /**
     * Position the target returns to on restore. In borderless mode it is the render view's screen
     * position relative to the visible frame, e.g. render at (0, 300) with frame top 80 gives (0,
     * 220).
     */
    private var zoomOffset = 0f to 0f
    /**
     * Set to 0 in onAttach when playback has not started yet, which makes every restore snap
     * instead of animate.
     */
    private var animationDuration = DEFAULT_ANIMATION_DURATION
    /**
     * The activity's android.R.id.content view, which hosts the dim view and the borderless
     * overlay.
     */
    private var contentContainer: ViewGroup? = null

    /** 사용 중인 Render View. 없을 경우 `null` */
    private var sourceView: VideoView? = null
    /**
     * View being scaled and dragged: a new overlay VideoView in borderless mode, or sourceView
     * itself otherwise; null when no zoom is active.
     */
    private var zoomTarget: VideoView? = null

    /**
     * NaN marks that no previous point exists, so the first MOVE after a reset only records the
     * position.
     */
    private var lastTouchX: Float = Float.NaN
    private var lastTouchY: Float = Float.NaN
    private var dragDeltaX = 0f
    private var dragDeltaY = 0f

    /** 최대 확대 배율 */
    var maxScaleFactor = DEFAULT_MAX_SCALE_FACTOR

    /** `true`일 경우 확대 시 별도의 [VideoView]를 화면 content 영역 위에 띄움 */
    var isBorderless = true
    /**
     * Created once and added to the content container on the first borderless zoom; its alpha
     * follows scale minus 1, so it is fully dark at scale 2.
     */
    private val dimView: View

    init {
        val ta = context.obtainStyledAttributes(attributes, R.styleable.HoverZoomLayout)
        maxScaleFactor = ta.getFloat(R.styleable.HoverZoomLayout_maxScaleFactor, DEFAULT_MAX_SCALE_FACTOR)
        isBorderless = ta.getBoolean(R.styleable.HoverZoomLayout_borderless, true)
        dimView = View(context).apply {
            setBackgroundColor(ta.getColor(R.styleable.HoverZoomLayout_dimBackgroundColor, Color.parseColor("#B3000000")))
            alpha = 0f // hide dim at start
        }
        // Recycled only after the dim color has been read inside the apply block above.
        ta.recycle()
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // Clears any zoom left from a previous attachment before the source view and container are
        // looked up again.
        resetState()

        animationDuration = if (uiContext.hasStarted) DEFAULT_ANIMATION_DURATION else 0

        // Pinch-to-Zoom 을 위한 렌더뷰 지정
        sourceView = findChildrenOfType(VideoView::class.java).firstOrNull()
        contentContainer = findActivity()?.findViewById(android.R.id.content)

        // 플레이어가 준비 상태가 아니게 되면 상태 초기화 시켜야 함
        uiContext.playerState.subscribe {
            // A player that stops being ready drops the zoom at once, without animation.
            if (uiContext.player?.isReady != true && isZooming) {
                restoreZoom(false)
            }
        }

        // 광고 재생 시에 Pinch-to-Zoom 기능은 동작하지 않도록
        uiContext.streamType.subscribe { streamType ->
            if (streamType == StreamType.AD && isZooming) {
                // Ad playback drops an active zoom without animation.
                restoreZoom(false)
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        // Restores before uiContext is cleared, because stopHoverZoom reads the player from
        // uiContext to hand it back to sourceView.
        restoreZoom(animation = false)
        this.uiContext = null
        sourceView = null
    }

    /**
     * Recursion ends at the view whose parent is null; every ancestor receives the same flag.
     */
    private fun setDisallowInterceptRecursive(parent: ViewParent, disallow: Boolean) {
        parent.requestDisallowInterceptTouchEvent(disallow)
        if (parent.parent != null) {
            setDisallowInterceptRecursive(parent.parent, disallow)
        }
    }

    /**
     * Only a borderless zoom created an overlay. The player is detached from it before being
     * reattached to sourceView, and the overlay is removed after animationDuration so its fade can
     * finish. resetState runs in both modes.
     */
    private fun stopHoverZoom() {
        if (isZooming && isBorderless) {
            zoomTarget?.detachPlayer()
            zoomTarget?.setVisibilityAnimated(GONE, animationDuration)
            zoomTarget?.let { target ->
                target.postDelayed({ (target.parent as? ViewGroup)?.removeView(target) }, animationDuration)
            }
            sourceView?.setVisibilityAnimated(VISIBLE, animationDuration)
            sourceView?.attachPlayer(uiContext?.player)
            uiContext?.dispatch { onVisibleChanged(false) }
        }
        resetState()
    }

    /**
     * Assigning false to isZooming here goes through the delegate, clearing menuOpen and releasing
     * the ancestors. The dim view stays attached and is only hidden.
     */
    private fun resetState() {
        sourceView?.visibility = VISIBLE
        dimView.alpha = 0f
        isZooming = false
        zoomAnimator = null
        zoomTarget = null
    }

    override fun onScale(detector: ScaleGestureDetector, scaleFactor: Float) {
        if (!UiFlags.isEnabled()) {
            return
        }
        // Zooming proceeds only if no restore animation has started and the player is ready. The
        // player must also not be active and the output not muted, controls must not be disabled,
        // and captions must not be enabled.
        if (zoomAnimator?.isStarted != true
            && uiContext?.player?.isReady == true
            && uiContext?.player?.isActive != true
            && uiContext?.muted?.value != true
            && uiContext?.controlsEnabled?.value != false
            && uiContext?.captionsEnabled?.value != true
        ) {
            when {
                /*  추가 Zooming 중 일때 동작 */
                isZooming -> {
                    zoomAnimator?.cancel()
                    // Scale is clamped to [1, maxScaleFactor], e.g. 4.2 with the default max gives
                    // 3 and 0.7 gives 1, while the dim alpha uses the raw factor, so 1.5 gives
                    // 0.5.
                    zoomTarget?.scaleX = scaleFactor.coerceAtLeast(MIN_SCALE_FACTOR).coerceAtMost(maxScaleFactor)
                    zoomTarget?.scaleY = scaleFactor.coerceAtLeast(MIN_SCALE_FACTOR).coerceAtMost(maxScaleFactor)
                    dimView.alpha = (scaleFactor - 1)
                }
                /*  Zooming 중이 아닐 때 동작 : 추가 확대만 가능. 축소는 기본 Zooming 상태에서만 동작 */
                detector.scaleFactor < MIN_SCALE_FACTOR -> { /* Do nothing */
                }
                //Zoom 시작
                else -> {
                    // Starting needs both views found in onAttach; isZooming is set first so
                    // ancestors stop intercepting before the overlay is built.
                    if (sourceView != null && contentContainer != null) {
                        isZooming = true
                        sourceView?.renderView?.getLocationOnScreen(renderLocation)
                        contentContainer?.getWindowVisibleDisplayFrame(windowFrame)

                        if (isBorderless) {
                            val x = renderLocation[0] - windowFrame.left.toFloat()
                            // Only y is clamped at 0, so an overlay whose render view sits above
                            // the visible frame starts at the frame's top edge.
                            val y = (renderLocation[1] - windowFrame.top.toFloat()).coerceAtLeast(0f)
                            zoomOffset = x to y
                            // The dim view is added only once and then reused for later zooms.
                            if (dimView.parent == null) {
                                contentContainer?.addView(dimView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                            }
                            // The player moves from the source to the overlay; INVISIBLE keeps the
                            // source's space in its layout.
                            sourceView?.detachPlayer()
                            sourceView?.setVisibilityAnimated(INVISIBLE, animationDuration)
                            zoomTarget = VideoView(context).apply {
                                attachPlayer(uiContext?.player)
                                scaleMode = sourceView?.scaleMode ?: 0
                                rotationDegree = sourceView?.rotationDegree ?: 0
                                // At a playback rate of 1 or above the source's gravity is kept,
                                // otherwise TOP is used; a missing rate counts as 0.5 and so gives
                                // TOP.
                                renderViewGravity = if ((uiContext?.playbackRate?.value ?: 0.5f) >= 1f) {
                                    sourceView?.renderViewGravity ?: Gravity.CENTER
                                } else {
                                    Gravity.TOP
                                }
                                this.x = zoomOffset.first
                                this.y = zoomOffset.second
                                // The overlay takes the source's current size and sits at
                                // zoomOffset inside the content container.
                                contentContainer?.addView(
                                    this,
                                    FrameLayout.LayoutParams(
                                        (sourceView?.currentWidth ?: 0),
                                        (sourceView?.currentHeight ?: 0)
                                    )
                                )
                            }
                        } else {
                            // Without borderless mode, the offset is the source's position within
                            // its own parent.
                            zoomOffset = sourceView!!.x to sourceView!!.y
                            zoomTarget = sourceView
                        }
                        uiContext?.dispatch { onVisibleChanged(true) }
                    }
                }
            }
        }
    }

    override fun onScaleEnd(detector: ScaleGestureDetector, scaleFactor: Float) {
        // Animates back only while the player is ready; otherwise the target snaps back.
        restoreZoom(animation = uiContext?.player?.isReady == true)
    }

    override fun onTouch(event: MotionEvent) {
        // Panning needs an active zoom, at least two pointers, a ready player and a target; any
        // other event clears the tracked point.
        if (!isZooming || event.pointerCount < 2 || uiContext?.player?.isReady != true || zoomTarget == null) {
            resetTouchState()
            return
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                resetTouchState()
                lastTouchX = event.rawX
                lastTouchY = event.rawY
            }

            MotionEvent.ACTION_MOVE -> {
                val touchX = event.rawX
                val touchY = event.rawY

                if (!lastTouchX.isNaN() && !lastTouchY.isNaN()) {
                    dragDeltaX += touchX - lastTouchX
                    dragDeltaY += touchY - lastTouchY
                }

                lastTouchX = touchX
                lastTouchY = touchY

                // Each MOVE shifts the target by the raw-coordinate change since the last event,
                // e.g. last x 100 and raw x 112 move it 12 pixels right.
                zoomTarget!!.x += dragDeltaX
                zoomTarget!!.y += dragDeltaY

                dragDeltaX = 0f
                dragDeltaY = 0f
            }

            MotionEvent.ACTION_UP -> {
                resetTouchState()
            }
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Losing window focus snaps any zoom back at once.
        if (!hasWindowFocus) {
            restoreZoom(animation = false)
        }
    }

    private fun resetTouchState() {
        dragDeltaX = 0f
        dragDeltaY = 0f
        lastTouchX = Float.NaN
        lastTouchY = Float.NaN
    }

    private fun restoreZoom(animation: Boolean) {
        // Nothing to restore without a target, which also makes repeated calls harmless after
        // stopHoverZoom clears it.
        if (zoomTarget == null) {
            return
        }
        // Animates only when requested, zooming, and given a positive duration; every other path
        // restores instantly and stops in the same call.
        if (animation && isZooming) {
            if (animationDuration > 0) {
                zoomAnimator = AnimatorSet().setDuration(animationDuration).apply {
                    playTogether(
                        ValueAnimator.ofFloat(zoomTarget!!.scaleY, MIN_SCALE_FACTOR).apply { addUpdateListener { onScaleAnimationUpdate(this@HoverZoomLayout, it) } },
                        ValueAnimator.ofFloat(zoomTarget!!.x, zoomOffset.first).apply { addUpdateListener { onXAnimationUpdate(this@HoverZoomLayout, it) } },
                        ValueAnimator.ofFloat(zoomTarget!!.y, zoomOffset.second).apply { addUpdateListener { onYAnimationUpdate(this@HoverZoomLayout, it) } }
                    )
                    // Both cancel and end finish through stopHoverZoom, so a cancelled restore
                    // still returns the player and resets state.
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationCancel(animation: Animator) = stopHoverZoom()
                        override fun onAnimationEnd(animation: Animator) = stopHoverZoom()
                    })
                }.also {
                    it.start()
                }
            } else {
                zoomTarget?.scaleX = MIN_SCALE_FACTOR
                zoomTarget?.scaleY = MIN_SCALE_FACTOR
                dimView.alpha = 1f
                zoomTarget?.x = zoomOffset.first
                zoomTarget?.y = zoomOffset.second
                stopHoverZoom()
            }
        } else {
            zoomTarget?.scaleX = MIN_SCALE_FACTOR
            zoomTarget?.scaleY = MIN_SCALE_FACTOR
            zoomTarget?.x = zoomOffset.first
            zoomTarget?.y = zoomOffset.second
            stopHoverZoom()
        }
    }

    /**
     * As the scale animates back to 1, the dim alpha falls with it to 0.
     */
    private fun onScaleAnimationUpdate(layout: HoverZoomLayout, animation: ValueAnimator) {
        layout.zoomTarget?.scaleX = animation.animatedValue as Float
        layout.zoomTarget?.scaleY = animation.animatedValue as Float
        layout.dimView.alpha = ((animation.animatedValue as Float) - 1)
    }

    /**
     * Moves the target's x toward zoomOffset.first during the restore animation.
     */
    private fun onXAnimationUpdate(layout: HoverZoomLayout, animation: ValueAnimator) {
        layout.zoomTarget?.x = animation.animatedValue as Float
    }

    /**
     * Moves the target's y toward zoomOffset.second during the restore animation.
     */
    private fun onYAnimationUpdate(layout: HoverZoomLayout, animation: ValueAnimator) {
        layout.zoomTarget?.y = animation.animatedValue as Float
    }
}
