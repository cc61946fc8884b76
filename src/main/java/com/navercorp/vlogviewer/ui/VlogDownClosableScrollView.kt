/*
 * Lets a height-capped ScrollView be swiped down to close when its scroll position is at the top.
 * While its content fits, onInterceptTouchEvent runs consumeTouch itself. Otherwise it only
 * records the down position, and onTouchEvent runs consumeTouch. Once a downward drag passes the
 * slop, isDownClosing makes both callbacks claim events, and offsets go to eventManager. On
 * release, the gesture is confirmed or cancelled against the same distance and velocity
 * thresholds. onMeasure caps the height from the screen size, the fixed margins and an ancestor
 * view's height.
 */
package com.navercorp.vlogviewer.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ScrollView
import androidx.annotation.IdRes
import androidx.core.view.get
import com.navercorp.vlogcommon.VlogAnalytics
import com.navercorp.vlogcommon.util.dpToPx
import com.navercorp.vlogcommon.util.screenHeight
import com.navercorp.vlogcommon.util.screenWidth
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.nclicks.VlogViewerNClicks

class VlogDownClosableScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ScrollView(context, attrs, defStyle), VlogViewerUi {
    private val touchSlop: Int
    private val minimumVelocity: Int
    private var startY = 0f
    private var velocityTracker: VelocityTracker? = null
    private var isDownClosing = false
    private var closingConfirmed = false
    /**
     * Scroll position at ACTION_DOWN, compared on release to detect that the content was scrolled.
     */
    private var tempScroll = 0
    /**
     * Only gestures that begin at scroll position 0 can turn into a down-close.
     */
    private var isStartScrollZeroPosition = false
    private var uiContext: VlogUiContext? = null

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        minimumVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        // this[0] needs a child to exist. When the view is at least as tall as that child, nothing
        // can scroll, so the close gesture is detected here before children receive events.
        if (measuredHeight >= this[0].measuredHeight) {
            event?.let {
                consumeTouch(event)
            }
        } else if (event?.actionMasked == MotionEvent.ACTION_DOWN) {
            startY = event.y
            tempScroll = scrollY
            if (scrollY == 0) {
                isStartScrollZeroPosition = true
                velocityTracker?.clear()
                velocityTracker = velocityTracker ?: VelocityTracker.obtain()
            }
        }

        // Intercepting while isDownClosing takes the stream away from the children.
        return if (!isDownClosing) super.onInterceptTouchEvent(event) else true
    }

    @SuppressLint("Recycle")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // While the error page is visible, the event is left unhandled and no gesture state is
        // updated.
        if (uiContext?.isErrorPageVisible?.value == true) {
            return false
        }

        event?.let {
            consumeTouch(event)
        }
        return if (!isDownClosing) super.onTouchEvent(event) else true
    }

    private fun consumeTouch(e: MotionEvent) {
        if (closingConfirmed) return
        // Uses the grandparent's translation, unlike the list, which uses its direct parent.
        val parent = parent.parent as View
        val targetTranslationY = parent.translationY
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startY = e.y
                tempScroll = scrollY
                if (scrollY == 0) {
                    isStartScrollZeroPosition = true
                    velocityTracker?.clear()
                    velocityTracker = velocityTracker ?: VelocityTracker.obtain()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (isStartScrollZeroPosition) {
                    // Clamping at 0 makes upward finger motion yield 0 rather than a positive
                    // offset.
                    val scrollY = (startY - e.y - targetTranslationY).coerceAtMost(0f)
                    velocityTracker?.addMovement(e)

                    // Once the slop is exceeded, isDownClosing latches and every further move is
                    // forwarded, even back inside the slop.
                    if (-scrollY > touchSlop || isDownClosing) {
                        isDownClosing = true
                        uiContext?.eventManager?.onScroll(scrollY)
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // This does not require isDownClosing, so a release below its start point after
                // beginning at the top is still tested against the thresholds.
                if (isStartScrollZeroPosition && startY - e.y - targetTranslationY < 0) {
                    velocityTracker?.computeCurrentVelocity(1000)
                    val yVelocity = velocityTracker?.yVelocity ?: 0f

                    val dy1 = startY - e.y - targetTranslationY
                    // The threshold is 20% of infoMoreScrollHeight, the same as in the list.
                    val c1 = dy1 < -(uiContext?.infoMoreScrollHeight ?: 0f) * 0.2
                    val c2 = yVelocity > minimumVelocity
                    if (c1 || c2) {
                        closingConfirmed = true
                        uiContext?.eventManager?.onSwipeDownConfirmed()
                    } else {
                        uiContext?.eventManager?.onCancelScroll(VlogGestureDirection.DOWN)
                    }
                } else {
                    if ((this.parent as View).alpha < 1f) {
                        uiContext?.eventManager?.onCancelScroll(VlogGestureDirection.DOWN)
                    }
                }

                // Analytics fire only when the scroll position changed during the gesture.
                if (tempScroll != scrollY) {
                    VlogViewerNClicks.send("vinfo.subscripscroll")
                    VlogAnalytics.sendFirebaseCode(
                        "scroll",
                        "view_playerinfo",
                        "playerinfo_descriptscroll"
                    )
                }

                velocityTracker?.recycle()
                velocityTracker = null

                // Both flags reset on every up or cancel.
                isDownClosing = false
                isStartScrollZeroPosition = false
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Returns 0 when no ancestor contains R.id.viewerInfoIndex.
        val topHeight = findUpperViewMeasureHeight(R.id.viewerInfoIndex)

        // The height is the child's height capped at MAX_TITLE_CONTAINER_HEIGHT minus topHeight.
        // With a cap of 924 and topHeight 200, a 500 px child measures 500, and a 900 px child
        // measures 724.
        setMeasuredDimension(
            measuredWidth,
            if (this[0].measuredHeight <= (MAX_TITLE_CONTAINER_HEIGHT - topHeight)) {
                this[0].measuredHeight
            } else {
                MAX_TITLE_CONTAINER_HEIGHT - topHeight
            }
        )
    }

    private fun findUpperViewMeasureHeight(@IdRes resId: Int): Int {
        var parentView: ViewParent? = parent

        // findViewById searches each ancestor's subtree, so the nearest ancestor containing the id
        // wins.
        while (parentView is ViewGroup) {
            parentView.findViewById<View?>(resId)?.let {
                return it.measuredHeight
            }
            parentView = parentView.parent
        }
        return 0
    }

    override fun bind(uiContext: VlogUiContext) {
        this.uiContext = uiContext
        uiContext.indexViewScrollStatus.subscribe {
            // Unlike the list, any emission of 1f clears the lock, with no preceding 0f needed.
            if (it == 1f) {
                closingConfirmed = false
            }
        }
    }

    override fun unbind(uiContext: VlogUiContext) {
        this.uiContext = null
    }

    companion object {
        private var TOP_MARGIN_HEIGHT = dpToPx(252f)
        private var BOTTOM_MARGIN_HEIGHT = dpToPx(64f)
        private var BETWEEN_INDEX_DES = dpToPx(16f)
        /**
         * The base height is the 16:9 height for the screen width, limited to the screen height.
         * For example, a width of 1080 and a height of 2220 give min(1920, 2220) = 1920. The three
         * margins are subtracted from that, once per process.
         */
        private var MAX_TITLE_CONTAINER_HEIGHT =
            (screenWidth * 16 / 9).coerceAtMost(screenHeight) - TOP_MARGIN_HEIGHT -
                BOTTOM_MARGIN_HEIGHT - BETWEEN_INDEX_DES
    }
}
