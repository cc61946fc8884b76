/*
 * Turns a downward drag on this list into a swipe-to-close gesture and a plain tap into an item
 * click. Both touch callbacks feed each event through consumeTouch. On the first move past the
 * touch slop, consumeTouch classifies the drag, streams downward offsets to the bound
 * eventManager, and on release either confirms closing or cancels. Once closingConfirmed is set,
 * all gesture handling stops until bind's subscription sees indexViewScrollStatus return to 1f
 * after 0f.
 */
package com.navercorp.vlogviewer.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class VlogDownClosableRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle), VlogViewerUi {
    /**
     * Movement in pixels that a finger must exceed before a drag direction is chosen.
     */
    private val touchSlop: Int
    private val minimumVelocity: Int
    private var startX = 0f
    private var startY = 0f
    private var velocityTracker: VelocityTracker? = null
    /**
     * While true, consumeTouch ignores every event. It is set by a confirmed close or an item tap
     * and cleared only in bind's subscription.
     */
    private var closingConfirmed = false
    private var isMovedOverTouchSlop = false
    /**
     * -1 means undecided. It stays -1 after a sideways drag when the list cannot scroll
     * horizontally, so later moves are classified again.
     */
    private var draggingType = -1
    private var uiContext: VlogUiContext? = null
    /**
     * -1 means no tap has been reported yet.
     */
    private var lastClickedTime: Long = -1
    /**
     * Starts true, so the first emission of 1f re-enables gestures.
     */
    private var isHiding = true
    var itemClickedListener: OnItemClickedListener? = null

    companion object {
        private const val DRAGGING_VERTICAL = 1
        private const val DRAGGING_HORIZONTAL = 2
    }

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        minimumVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        consumeTouch(e)
        return super.onInterceptTouchEvent(e)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        consumeTouch(e)
        // Returning true during a vertical drag keeps RecyclerView from scrolling while the close
        // gesture is shown.
        return if (draggingType != DRAGGING_VERTICAL) super.onTouchEvent(e) else true
    }

    private fun consumeTouch(e: MotionEvent) {
        if (closingConfirmed) return
        val parent = parent as View
        // Subtracting the parent's translation keeps dy in screen terms while the parent follows
        // the finger. For example, startY 100, e.y 150 and translation 150 give dy -200.
        val targetTranslationY = parent.translationY
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = e.x
                startY = e.y

                velocityTracker?.clear()
                velocityTracker = velocityTracker ?: VelocityTracker.obtain()
            }
            MotionEvent.ACTION_MOVE -> {
                val absDx = abs(startX - e.x)
                val dy = startY - e.y - targetTranslationY

                // Only downward travel counts toward vertical (-dy > slop), so an upward drag
                // never becomes DRAGGING_VERTICAL.
                if (draggingType == -1
                    && (absDx > touchSlop || -dy > touchSlop)
                ) {
                    isMovedOverTouchSlop = true
                    draggingType = if (absDx > -dy) {
                        if (canScrollHorizontally(1) || canScrollHorizontally(-1)) {
                            DRAGGING_HORIZONTAL
                        } else {
                            -1
                        }
                    } else {
                        DRAGGING_VERTICAL
                    }
                }

                velocityTracker?.addMovement(e)

                if (draggingType == DRAGGING_VERTICAL) {
                    // dy is negative for a downward drag and is passed through unclamped.
                    uiContext?.eventManager?.onScroll(dy)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isMovedOverTouchSlop) {
                    run m@{
                        if (draggingType == DRAGGING_VERTICAL) {
                            val dy = startY - e.y - targetTranslationY
                            if (dy < 0) {
                                velocityTracker?.computeCurrentVelocity(1000)
                                val yVelocity = velocityTracker?.yVelocity ?: 0f

                                val dy1 = startY - e.y - targetTranslationY
                                // With infoMoreScrollHeight 1000, a drag more than 200 px down
                                // closes. Without a uiContext the threshold is 0, so any downward
                                // drag closes.
                                val c1 = dy1 < -(uiContext?.infoMoreScrollHeight ?: 0f) * 0.2
                                // yVelocity is in pixels per second (units 1000), and it is
                                // positive for downward motion.
                                val c2 = yVelocity > minimumVelocity
                                if (c1 || c2) {
                                    closingConfirmed = true
                                    uiContext?.eventManager?.onSwipeDownConfirmed()
                                } else {
                                    uiContext?.eventManager?.onCancelScroll(VlogGestureDirection.DOWN)
                                }
                                return@m
                            }
                        }
                        // Any other released drag restores a parent left partly faded.
                        if ((parent as View).alpha < 1f) {
                            uiContext?.eventManager?.onCancelScroll(VlogGestureDirection.DOWN)
                        }
                    }
                } else if (e.actionMasked == MotionEvent.ACTION_UP) {
                    // Taps are reported at most once per 1000 ms.
                    if (lastClickedTime == -1L || lastClickedTime < System.currentTimeMillis() - 1000) {
                        // Sampling at the vertical middle maps a tap anywhere in a column to the
                        // item at that x.
                        val childView = findChildViewUnder(e.x, measuredHeight * 0.5f)

                        itemClickedListener?.onClicked(
                            if (childView != null) {
                                // A tap on an item also locks out gestures until the view is shown
                                // again.
                                closingConfirmed = true
                                layoutManager?.getPosition(childView) ?: -1
                            } else {
                                -1
                            }
                        )
                        lastClickedTime = System.currentTimeMillis()
                    }
                }
                // Every gesture end clears the direction and slop state and releases the tracker.
                draggingType = -1
                isMovedOverTouchSlop = false

                velocityTracker?.recycle()
                velocityTracker = null
            }
        }
    }

    override fun bind(uiContext: VlogUiContext) {
        this.uiContext = uiContext
        uiContext.indexViewScrollStatus.subscribe {
            if (isHiding && it == 1f) {
                closingConfirmed = false
            }

            when (it) {
                1f -> { isHiding = false }
                0f -> { isHiding = true }
            }
        }
    }

    override fun unbind(uiContext: VlogUiContext) {
        this.uiContext = null
    }

    interface OnItemClickedListener {
        fun onClicked(position: Int)
    }
}
