/*
 * Lays out a player view that the user can drag vertically between a full state at the top and a
 * scaled-down popup state lower down, with header and footer views that fade as it moves. After
 * inflation, children are chosen by boolean flags on the custom LayoutParams. A ViewDragHelper
 * captures only the popup view. Its position callback stores popupTop, turns it into an offset
 * from 0 to 1, scales the popup toward its bottom-left corner and requests layout, and onLayout
 * then places the popup, header and footer from popupTop. On release, settlePopupOffset animates
 * to offset 0 or 1, and computeScroll keeps that animation running frame by frame.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiResources
import com.naver.prismplayer.utils.findDescendant
import kotlin.properties.Delegates

class PopupLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Vertical travel in pixels since ACTION_DOWN that a touch inside the popup must exceed
         * before this layout takes the gesture from its children.
         */
        const val DRAG_THRESHOLD = 30

        /**
         * Share of the travel, measured from the current end, that a slow drag must pass to switch
         * modes; at 0.1, a full popup released beyond offset 0.1 expands.
         */
        const val DEFAULT_CHANGE_THRESHOLD = 0.1F
        const val DEFAULT_MIN_SCALE = 0.4F
    }

    private var headerView: View? = null
    private var popupView: View? = null
    private var footerView: View? = null
    /**
     * Y of the latest ACTION_DOWN, used to measure vertical travel in onInterceptTouchEvent.
     */
    private var touchStartY = 0F
    /**
     * Pixels the popup can travel, equal to layout height minus popup height and recomputed on
     * every layout; the offset is top divided by this range.
     */
    private var popupHeightRange = 0
    /**
     * Written by the drag callback and read by onLayout and isTouchInPopup, so each layout pass
     * keeps the dragged position instead of resetting it.
     */
    private var popupTop = 0
    private var popupOffset: Float by Delegates.observable(0F) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            uiContext?.volumeLevel?.set(newValue)
        }
    }
    /**
     * Set in settlePopupOffset before the animation runs, so it holds the target state rather than
     * the current position; release handling reads it to pick a direction.
     */
    var isPopupMode: Boolean by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            uiContext?.captionsEnabled?.set(newValue)
        }
    }
        private set

    private val sideMargin: Int
    private val bottomMargin: Int
    /**
     * Scale reached at offset 1; both values are replaced each time a drag starts.
     */
    private var minScaleX = DEFAULT_MIN_SCALE
    private var minScaleY = DEFAULT_MIN_SCALE

    private val dragHelper = ViewDragHelper.create(this, 1F, DragHelperCallback())
    var popupChangeThreshold = DEFAULT_CHANGE_THRESHOLD
    /**
     * Non-null only while the popup view is a PrismPlayerView.
     */
    private val uiContext: PrismUiContext? get() = (popupView as? PrismPlayerView)?.uiContext

    init {
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_TOP or ViewDragHelper.EDGE_BOTTOM)

        // The margins default to 0, in which case the minimum scales computed at the next drag are
        // 0.
        val typeArray = context.obtainStyledAttributes(attrs, UiResources.Styleable.PopupLayout)
        sideMargin = typeArray.getDimensionPixelSize(
                UiResources.Styleable.PopupLayout_sideMargin, 0
        )
        bottomMargin = typeArray.getDimensionPixelSize(
                UiResources.Styleable.PopupLayout_bottomMargin, 0
        )
        popupChangeThreshold = typeArray.getFloat(
                UiResources.Styleable.PopupLayout_popupChangeThreshold, DEFAULT_CHANGE_THRESHOLD)
        typeArray.recycle()

    }

    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    /**
     * The horizontal test uses this layout's full width because the popup is laid out at full
     * width. The popup is scaled toward its bottom edge, so only the vertical range shrinks: with
     * popupTop 1000, height 600 and scaleY 0.4, scaledTop is 1000 + 360 = 1360, so hits fall in
     * 1360 until 1600.
     */
    fun isTouchInPopup(touchX: Int, touchY: Int): Boolean {
        val popup = popupView ?: return false
        val popupLeft = left
        val popupRight = right
        val popupTop = popupTop
        // Top edge of the popup once it is scaled down toward its bottom pivot
        val scaledTop = popupTop +
                (popup.measuredHeight.toFloat() - popup.measuredHeight * popup.scaleY).toInt()
        return touchX in popupLeft until popupRight && touchY in scaledTop until popupTop + popup.measuredHeight
    }

    fun settlePopupOffset(offset: Float): Boolean {
        val popup = popupView ?: return false
        // With paddingTop 0 and a range of 1200, offset 1 targets top 1200 and offset 0 targets
        // top 0.
        val finalTop = (paddingTop + popupHeightRange * offset).toInt()
        isPopupMode = offset == 1F
        // True means the animation still has frames left; posting an invalidate then lets
        // computeScroll drive it.
        if (dragHelper.settleCapturedViewAt(popup.left, finalTop)) {
            ViewCompat.postInvalidateOnAnimation(this)
            return true
        }
        return false
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // For each role, the first descendant whose flag is set is used; a role with no flagged
        // child stays null and is skipped in layout.
        popupView = findDescendant { (it.layoutParams as? LayoutParams)?.isPopupView ?: false }
        headerView = findDescendant { (it.layoutParams as? LayoutParams)?.isHeaderView ?: false }
        footerView = findDescendant { (it.layoutParams as? LayoutParams)?.isFooterView ?: false }
        headerView?.setOnClickListener { onHeaderClick(this, it) }

    }

    /**
     * Up and cancel reset the helper and never intercept. For other events, the gesture is taken
     * when the helper asks for it, or when a move inside the popup has travelled more than
     * DRAG_THRESHOLD from the down point.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> dragHelper.cancel()
            else -> {
                val y = ev.y
                val upDiff = when (ev.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        touchStartY = y
                        0F
                    }
                    MotionEvent.ACTION_MOVE -> Math.abs(y - touchStartY)
                    else -> 0F
                }

                return dragHelper.shouldInterceptTouchEvent(ev)
                        || (isTouchInPopup(x.toInt(), y.toInt()) && upDiff > DRAG_THRESHOLD)
            }
        }

        return false
    }

    /**
     * Runs after ConstraintLayout's own pass and overrides its positions. The header covers the
     * bottomMargin-high strip at the popup's bottom, to the right of the scaled popup; with
     * measuredWidth 1080 and scaleX 0.3, it starts at x 324.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val popupView = popupView ?: return

        popupHeightRange = height - popupView.height

        val headerTop = popupTop + popupView.measuredHeight - bottomMargin
        val headerLeft = (popupView.measuredWidth * popupView.scaleX).toInt()

        popupView.layout(0, popupTop, right, popupTop + popupView.measuredHeight)
        headerView?.layout(headerLeft, headerTop, right, popupTop + popupView.measuredHeight)
        footerView?.layout(0, popupTop + popupView.measuredHeight, right, popupTop + bottom)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // All events go to the helper, but only touches inside the popup are consumed, so a down
        // elsewhere falls through to other views.
        dragHelper.processTouchEvent(event)
        val y = event.y
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            touchStartY = y
        }
        return isTouchInPopup(x.toInt(), y.toInt())
    }

    override fun generateLayoutParams(attrs: AttributeSet?): ConstraintLayout.LayoutParams {
        // Inflated children get the custom class so their role flags are read from XML.
        return LayoutParams(context, attrs)
    }

    override fun generateLayoutParams(params: ViewGroup.LayoutParams?): ViewGroup.LayoutParams {
        return ConstraintLayout.LayoutParams(params)
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun expandPopup(): Boolean = settlePopupOffset(1F)

    fun collapsePopup(): Boolean = settlePopupOffset(0F)

    inner class DragHelperCallback : ViewDragHelper.Callback() {
        // Keeps the top between paddingTop and layout height minus popup height and popup bottom
        // padding.
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            val topBound = paddingTop
            val bottomBound = height - popupView!!.height - popupView!!.paddingBottom

            return Math.min(Math.max(top, topBound), bottomBound)
        }

        // A nonzero range lets the helper start vertical drags.
        override fun getViewVerticalDragRange(child: View): Int {
            return popupHeightRange
        }

        override fun onViewDragStateChanged(state: Int) {
            super.onViewDragStateChanged(state)
            val popupView = popupView
            // At the start of a drag, the minimum scales are set so the full popup ends up
            // sideMargin wide and bottomMargin tall; width 1080 with sideMargin 360 gives
            // minScaleX 0.333. The header is widened to fill the rest of the width.
            if (state == ViewDragHelper.STATE_DRAGGING && popupView != null) {
                minScaleX = sideMargin / popupView.width.toFloat()
                minScaleY = bottomMargin / popupView.height.toFloat()
                headerView?.layoutParams?.width = width - sideMargin
                headerView?.requestLayout()
            }
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            val popupView = popupView
            if (popupView != null) {
                popupTop = top

                // With top 600 and range 1200, the offset is 0.5. It is truncated to hundredths
                // and clamped to 0..1.
                popupOffset = Math.min(Math.max((top.toFloat() / popupHeightRange * 100).toInt() / 100F, 0F), 1F)

                // Pivoting at the bottom-left corner makes the popup shrink toward that corner
                // while scale moves linearly from 1 down to the minimum.
                popupView.pivotX = 0F
                popupView.pivotY = popupView.height.toFloat()
                popupView.scaleX = 1 - popupOffset * (1F - minScaleX)
                popupView.scaleY = 1 - popupOffset * (1F - minScaleY)

                // The header fades in and the footer fades out as the popup shrinks.
                headerView?.alpha = popupOffset
                footerView?.alpha = 1 - popupOffset

                requestLayout()
            }
        }

        // In popup mode, an upward fling or release below 1 - threshold collapses; otherwise, a
        // downward fling or release beyond the threshold expands. At threshold 0.1, a popup
        // released at 0.85 with no velocity collapses.
        override fun onViewReleased(releasedChild: View, xVelocity: Float, yVelocity: Float) {
            popupView ?: return
            if (isPopupMode) {
                when {
                    yVelocity < 0F -> collapsePopup()
                    popupOffset < 1F - popupChangeThreshold -> collapsePopup()
                    else -> expandPopup()
                }
            } else {
                when {
                    yVelocity > 0F -> expandPopup()
                    popupOffset > popupChangeThreshold -> expandPopup()
                    else -> collapsePopup()
                }
            }
        }

        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            // Only the popup view can be dragged; other children never start a drag.
            return popupView == child
        }
    }


    /**
     * Carries per-child role flags declared in XML.
     */
    class LayoutParams : ConstraintLayout.LayoutParams {

        var isPopupView: Boolean = false
        var isHeaderView: Boolean = false
        var isFooterView: Boolean = false

        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs) {
            with(c.obtainStyledAttributes(attrs, UiResources.Styleable.PopupLayout_Layout)) {
                isPopupView = getBoolean(UiResources.Styleable.PopupLayout_Layout_isPopupView, false)
                isHeaderView = getBoolean(UiResources.Styleable.PopupLayout_Layout_isHeaderView, false)
                isFooterView = getBoolean(UiResources.Styleable.PopupLayout_Layout_isFooterView, false)
                recycle()
            }
        }

        constructor(width: Int, height: Int) : super(width, height)

        constructor(source: ViewGroup.LayoutParams) : super(source)

        /**
         * Copies the role flags as well as the constraint fields.
         */
        constructor(source: LayoutParams) : super(source) {
            this.isPopupView = source.isPopupView
            this.isHeaderView = source.isHeaderView
            this.isFooterView = source.isFooterView
        }
    }

    /**
     * The view argument is unused; a header click collapses only when the popup sits exactly at
     * offset 1.
     */
    private fun onHeaderClick(layout: PopupLayout, view: View) {
        if (layout.popupOffset == 1F) layout.collapsePopup()
    }
}
