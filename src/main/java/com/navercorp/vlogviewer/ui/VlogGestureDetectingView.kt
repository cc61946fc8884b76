/*
 * Turns touches on the vlog viewer into player actions: taps split into side and center zones,
 * vertical drags open or close an info layer, and a timer switches the UI out of its first state.
 * Gesture-detector callbacks send their results to the event manager of the bound ui context, so
 * those actions do nothing before bind or after unbind. onScroll locks a direction and sums the
 * drag, and the up or cancel branch of onTouch later reads both. That branch confirms or cancels
 * the swipe and then clears them.
 */
package com.navercorp.vlogviewer.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import com.navercorp.vlogcommon.VlogAnalytics
import com.navercorp.vlogcommon.util.screenWidth
import com.navercorp.vlogviewer.nclicks.VlogViewerNClicks
import kotlin.jvm.JvmOverloads
import kotlin.math.abs
import kotlin.math.min

class VlogGestureDetectingView @JvmOverloads constructor(
    context: Context, attributes: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attributes, defStyleAttr), VlogViewerUi, VlogUiEventListener,
    VlogVideoGestureDetector.VideoGestureListener {

    private var uiContext: VlogUiContext? = null

    /**
     * Vertical step in pixels that a scroll must exceed before a direction is locked.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Fling speed a release must pass to confirm a swipe regardless of distance.
     */
    private val minimumVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity

    /**
     * Running sum of onScroll distanceY while a direction is locked; positive means the finger
     * moved up. It is reset on ACTION_DOWN and after each confirmed or cancelled swipe.
     */
    private var movedDistance = 0.0f
    private var gestureDirection: VlogGestureDirection? = null
    private var velocityTracker: VelocityTracker? = null

    /**
     * Elvis binds tighter than &&, so a missing event manager or loading-state set makes the whole
     * check false. A player state that is still listed as initial loading also makes it false.
     */
    private val isTouchableState: () -> Boolean = {
        uiContext?.media?.vlogDataModel?.value != null
            && uiContext?.eventManager?.initialLoadingState?.let {
            it.contains(uiContext?.player?.state).not()
            } ?: false
            && uiContext?.isOtherActionDoing == false
            && uiContext?.isBottomLayerOverLaid?.value != true
    }

    /**
     * Treats touches whose raw screen Y lies below the progress bar top as progress-bar touches; a
     * top of zero or less turns the check off.
     */
    private val isTouchInProgressBarArea: (MotionEvent) -> Boolean = { event ->
        uiContext.run {
            this != null && progressBarTopByScreen > 0 && event.rawY > progressBarTopByScreen
        }
    }

    override fun bind(uiContext: VlogUiContext) {
        this.uiContext = uiContext
        // A true value restarts the hide countdown and a false value cancels any pending hide.
        uiContext.startState1HideTimer.subscribe(onChange = {
            if (it) startState1HideSchedule()
            else removeCallbacks(state1HideRunnable)
        })
    }

    override fun unbind(uiContext: VlogUiContext) {
        this.uiContext = null
    }

    private val state1HideRunnable = Runnable {
        hideState1()
    }

    private fun startState1HideSchedule() {
        // Removing before posting keeps at most one pending hide, so each restart gives a fresh
        // five seconds.
        removeCallbacks(state1HideRunnable)
        postDelayed(state1HideRunnable, STATE1_HIDE_SCHEDULE)
    }

    override fun onDoubleTap(event: MotionEvent): Boolean {
        if (isTouchableState() && uiContext?.isErrorPageVisible?.value == false) {
            if (!isTouchInProgressBarArea(event)) {
                // With a screen width of 1000, the center zone spans 230 to 770; a tap at rawX 100
                // is a side tap, and it counts as left because 100 < 500.
                if (screenWidth * SIDE_TAP_RATIO <= event.rawX && event.rawX <= screenWidth - (screenWidth * SIDE_TAP_RATIO)) {
                    uiContext?.eventManager?.onDoubleTap()
                } else {
                    uiContext?.eventManager?.onStartSideTap(event.rawX < screenWidth / 2f)
                }
            }
        }

        return super.onDoubleTap(event)
    }

    override fun onFling(
        event1: MotionEvent,
        event2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // Gives the touch back to the parent pager only when paging is allowed.
        if (uiContext?.eventManager?.isPagerScrollable() == true) {
            parent?.requestDisallowInterceptTouchEvent(false)
        }
        return super.onFling(event1, event2, velocityX, velocityY)
    }

    override fun onScroll(event1: MotionEvent, event2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // Returning true consumes the scroll without reaching the superclass while another action
        // or the bottom layer is active.
        if (uiContext?.isOtherActionDoing == true) return true
        if (uiContext?.isBottomLayerOverLaid?.value == true) return true

        // 정보 레이어 검출
        if (gestureDirection == null && abs(distanceY) > touchSlop) {
            if (uiContext?.isErrorPageVisible?.value == false) {
                // distanceY is the previous position minus the current one, so a positive value is
                // an upward drag.
                gestureDirection =
                    if (distanceY > 0) VlogGestureDirection.UP
                    else VlogGestureDirection.DOWN

                gestureDirection?.let {
                    // The event manager may refuse the scroll; the direction then stays null and a
                    // later step can try again.
                    gestureDirection = if (uiContext?.eventManager?.onStartScroll(it) == true) it else null
                }
            }
        }

        if (gestureDirection != null) {
            if (uiContext?.isErrorPageVisible?.value == false) {
                // Clamps the total to at most infoMoreScrollHeight when it is set; with no height
                // both arguments are equal and the sum passes unclamped. With height 300, a total
                // of 310 becomes 300.
                movedDistance =
                    min(uiContext?.infoMoreScrollHeight ?: (movedDistance + distanceY),
                        movedDistance + distanceY)
                // The event manager gets the clamped running total, not the latest step.
                uiContext?.eventManager?.onScroll(movedDistance)
                return super.onScroll(event1, event2, distanceX, distanceY)
            }
        }

        // With no locked direction, paging is released unless the finger is over the progress bar,
        // so dragging there does not turn pages.
        if (uiContext?.eventManager?.isPagerScrollable() == true && !isTouchInProgressBarArea(event2)) {
            parent?.requestDisallowInterceptTouchEvent(false)
        }
        return super.onScroll(event1, event2, distanceX, distanceY)
    }

    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        if (isTouchableState() && uiContext?.isErrorPageVisible?.value == false) {
            if (!isTouchInProgressBarArea(event)) {
                // Records the time of this tap before the zone decides which event to send.
                uiContext?.clickTimeOtherBtn = System.currentTimeMillis()
                if (screenWidth * SIDE_TAP_RATIO <= event.rawX && event.rawX <= screenWidth - (screenWidth * SIDE_TAP_RATIO)) {
                    uiContext?.eventManager?.onCenterTapConfirmed()
                } else {
                    uiContext?.eventManager?.onStartSideTap(event.rawX < screenWidth / 2f)
                }
            }
        }
        return super.onSingleTapConfirmed(event)
    }

    override fun onTouch(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                uiContext?.eventManager?.isTouching = true
                velocityTracker?.clear()
                // Reuses the existing tracker after clearing it, or obtains one if none is held.
                velocityTracker = velocityTracker ?: VelocityTracker.obtain()
            }

            MotionEvent.ACTION_MOVE -> {
                velocityTracker?.addMovement(event)
                return super.onTouch(event)
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                uiContext?.eventManager?.isTouching = false
                // Units of 1000 give pixels per second; a negative yVelocity is an upward fling.
                velocityTracker?.computeCurrentVelocity(1000)
                val verticalVelocity = velocityTracker?.yVelocity ?: 0f
                velocityTracker?.recycle()
                velocityTracker = null

                // Without a detected scroll direction, the event is not passed on
                gestureDirection?.let { direction ->
                    when (direction) {
                        VlogGestureDirection.UP -> {
                            // With a height of 300, a drag of 181 confirms and 180 cancels unless
                            // the fling is fast enough. With no height the threshold is 0, so any
                            // upward total confirms.
                            if (movedDistance > (uiContext?.infoMoreScrollHeight ?: 0f) * 0.6 || verticalVelocity < -minimumVelocity) {
                                uiContext?.eventManager?.onSwipeUpConfirmed()
                            } else {
                                uiContext?.eventManager?.onCancelScroll(direction)
                            }
                        }
                        VlogGestureDirection.DOWN -> {
                            // With a height of 300, the downward threshold is -60, so a total of
                            // -61 confirms.
                            if (movedDistance < -(uiContext?.infoMoreScrollHeight ?: 0f) * 0.2 || verticalVelocity > minimumVelocity) {
                                uiContext?.eventManager?.onSwipeDownConfirmed()
                            } else {
                                uiContext?.eventManager?.onCancelScroll(direction)
                            }
                        }
                    }

                    gestureDirection = null
                    movedDistance = 0f
                } ?: return
            }
        }

        // Reached for ACTION_DOWN, for other actions, and for a release after a locked swipe. A
        // release with no locked direction returns before this line.
        super.onTouch(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Claims the gesture from the parent on touch down; onScroll or onFling may release it
            // later.
            parent?.requestDisallowInterceptTouchEvent(true)
            movedDistance = 0f
        } else if (event.action == MotionEvent.ACTION_UP) {
            parent?.requestDisallowInterceptTouchEvent(false)
        }
        return super.onTouchEvent(event)
    }

    /**
     * Sends two analytics events before moving the viewer to its second UI state.
     */
    private fun hideState1() {
        VlogViewerNClicks.send("vcomp.autouihidden")
        VlogAnalytics.sendFirebaseCode("auto",
            "view_player",
            "player_auto_uihidden"
        )

        uiContext?.eventManager?.setState2()
    }

    companion object {
        const val SIDE_TAP_RATIO = 0.23f
        const val STATE1_HIDE_SCHEDULE = 5000L
    }
}
