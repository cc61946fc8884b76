package co.valmetro.evlera.ui.picker.grid.util

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * While a drag selection is active, this intercepts touches and applies the selection between the
 * start item and the item under the finger. It auto-scrolls while the finger is in a hotspot. A
 * hotspotHeight of -1 turns auto-scroll off.
 */
class DragSelectTouchListener(private var hotspotHeight: Int, private val receiver: GridSelectionState) : RecyclerView.OnItemTouchListener {
    /**
     * Handler used to auto-scroll the list when the user's finger is above or below it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Used for auto-scrolling.
     */
    private val autoScrollRunnable: Runnable = object : Runnable {
        // Reposts itself every SCROLL_DELAY_MS until both scroll flags are false or the callback
        // is removed.
        override fun run() {
            if (scrollingUp) {
                if (recyclerView != null) {
                    recyclerView!!.scrollBy(0, -scrollAmount)
                }
                handler.postDelayed(this, SCROLL_DELAY_MS.toLong())
            } else if (scrollingDown) {
                if (recyclerView != null) {
                    recyclerView!!.scrollBy(0, scrollAmount)
                }
                handler.postDelayed(this, SCROLL_DELAY_MS.toLong())
            }
        }
    }
    private var recyclerView: RecyclerView? = null
    /**
     * If the top of the user's finger enters this region of the list, the list will begin scrolling upwards.
     */
    private var topHotspotTop = 0
    private var topHotspotBottom = 0
    /**
     * If the bottom of the user's finger enters this region of the list, the list will begin scrolling downwards.
     */
    private var bottomHotspotTop = 0
    private var bottomHotspotBottom = 0
    /**
     * Whether the list is being auto scrolled up (into negative scroll values).
     */
    private var scrollingUp = false
    /**
     * Whether the list is being auto scrolled down (into positive scroll values).
     */
    private var scrollingDown = false
    /**
     * The offsets of the hotspots from the top and the bottom of the list.
     */
    private var topOffset = 0
    private var bottomOffset = 0
    private var scrollAmount = 0
    private var selectMode = false
    private var selectionActive = false
    /**
     * The position that the first drag touch event occurred over.
     */
    private var startPosition = 0
    private var lastTouchedPosition = -1
    private var minSelected = 0
    private var maxSelected = 0
    private var listener: ActiveStateListener? = null

    fun setActiveStateListener(l: ActiveStateListener?) {
        listener = l
    }

    fun reset() {
        // -1 turns off hotspot auto-scroll, since every hotspot check requires hotspotHeight > -1.
        hotspotHeight = -1
        topOffset = -1
        bottomOffset = -1
    }

    private fun getPositionAt(recyclerView: RecyclerView, event: MotionEvent): Int {
        val child = recyclerView.findChildViewUnder(event.x, event.y) ?: return RecyclerView.NO_POSITION
        return recyclerView.getChildAdapterPosition(child)
    }

    /**
     * Items from start to the current position get selectMode. Items in the earlier reach
     * previousMin..previousMax that now fall outside get !selectMode. Example: start 5, drag to 9,
     * then back to 7. Items 5..7 are set and 8..9 are reverted.
     */
    private fun selectRange(
        positionStart: Int,
        positionJ: Int,
        previousMin: Int,
        previousMax: Int
    ) {
        // Back on the start item, the whole earlier reach except the start is reverted.
        if (positionStart == positionJ) {
            // Same item as starting (reset everything)
            var i = previousMin
            while (i <= previousMax) {
                if (i != positionStart) {
                    receiver.setSelected(i, !selectMode)
                }
                i++
            }
        } else if (positionJ < positionStart) {
            // Selecting up
            // First change from positionJ -> positionStart to selectMode
            var i = positionJ
            while (i <= positionStart) {
                receiver.setSelected(i, selectMode)
                i++
            }
            // Reverse changes: positionJ - 1 -> previousMin to !selectMode
            if (previousMin > -1 && previousMin < positionJ) {
                i = previousMin
                while (i < positionJ) {
                    receiver.setSelected(i, !selectMode)
                    i++
                }
            }
            // Reverse changes: positionStart + 1 -> previousMax to !selectMode
            if (previousMax > -1) {
                i = positionStart + 1
                while (i <= previousMax) {
                    receiver.setSelected(i, !selectMode)
                    i++
                }
            }
        } else {
            // Selecting down
            // First change from positionStart -> positionJ to selectMode
            var i = positionStart
            while (i <= positionJ) {
                receiver.setSelected(i, selectMode)
                i++
            }
            // Reverse changes: positionJ + 1 -> previousMax to !selectMode
            if (previousMax > -1 && previousMax > positionJ) {
                i = positionJ + 1
                while (i <= previousMax) {
                    if (i != positionStart) {
                        receiver.setSelected(i, !selectMode)
                    }
                    i++
                }
            }
            // Reverse changes: previousMin -> positionStart - 1 to !selectMode
            if (previousMin > -1) {
                i = previousMin
                while (i < positionStart) {
                    receiver.setSelected(i, !selectMode)
                    i++
                }
            }
        }
    }

    /**
     * Returns true only when a drag selection begins. A false trigger just clears state. The drag
     * must start on an item that is already selected.
     */
    fun start(trigger: Boolean, select: Boolean, firstPosition: Int): Boolean {
        if (trigger && selectionActive) {
            // Already active, why being re-triggered?
            return false
        }
        lastTouchedPosition = -1
        // -1 means no items have been reached yet. The first move fills both values.
        maxSelected = -1
        minSelected = maxSelected
        handler.removeCallbacks(autoScrollRunnable)
        scrollingDown = false
        scrollingUp = scrollingDown
        setActive(scrollingUp)
        // If false, ignore further events
        if (!trigger) {
            startPosition = -1
            return false
        }
        // If the initial position is not selected, ignore further events
        if (!receiver.isSelected(firstPosition)) {
            selectionActive = false
            startPosition = -1
            return false
        }
        receiver.setSelected(firstPosition, select)
        selectionActive = trigger
        startPosition = firstPosition
        selectMode = select
        lastTouchedPosition = firstPosition
        return true
    }

    fun stop() {
        selectionActive = false
        scrollingDown = false
        scrollingUp = scrollingDown
        handler.removeCallbacks(autoScrollRunnable)
        setActive(false)
    }

    private var active = false
    /**
     * The listener hears only real transitions, not repeated values.
     */
    private fun setActive(active: Boolean) {
        if (this.active == active) {
            // No state change.
            return
        }
        this.active = active
        if (listener != null) {
            listener!!.onActiveChanged(active)
        }
    }

    /**
     * Touches are claimed only while selection is active and the adapter has items. Hotspot bounds
     * are recomputed from measuredHeight on every event.
     */
    override fun onInterceptTouchEvent(view: RecyclerView, event: MotionEvent): Boolean {
        if (view.adapter == null) {
            return false
        }
        val nothingToSelect = view.adapter!!.itemCount == 0
        val handle = selectionActive && !nothingToSelect
        if (handle) {
            this.recyclerView = view
            if (hotspotHeight > -1) {
                topHotspotTop = topOffset
                topHotspotBottom = topHotspotTop + hotspotHeight
                // Example: height 1000, hotspot 100, bottomOffset 0 gives a bottom hotspot of
                // 900..1000.
                bottomHotspotTop = view.measuredHeight - hotspotHeight - bottomOffset
                bottomHotspotBottom = view.measuredHeight - bottomOffset
            }
        }
        // Stops on ACTION_UP here as well as in onTouchEvent, whichever path receives it.
        if (handle && event.action == MotionEvent.ACTION_UP) {
            stop()
        }
        return handle
    }

    override fun onTouchEvent(view: RecyclerView, event: MotionEvent) {
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                if (!selectionActive) {
                    return
                }
                val position = getPositionAt(view, event)

                // Drag scrolling
                if (hotspotHeight > -1) {
                    // Auto-scroll while the user is touching one of the hotspot regions
                    if (y >= topHotspotTop && y <= topHotspotBottom) {
                        scrollingDown = false
                        if (!scrollingUp) {
                            scrollingUp = true
                            handler.removeCallbacks(autoScrollRunnable)
                            handler.postDelayed(autoScrollRunnable, SCROLL_DELAY_MS.toLong())
                            setActive(true)
                        }
                        // Half the distance from the finger to the hotspot's lower edge, so deeper
                        // means faster. Example: top 0, height 100, y 20 gives 40 px per tick.
                        scrollAmount =
                            ((topHotspotBottom - topHotspotTop - (y - topHotspotTop)).toInt() / 2)
                    } else if (y >= bottomHotspotTop && y <= bottomHotspotBottom) {
                        scrollingUp = false
                        if (!scrollingDown) {
                            scrollingDown = true
                            handler.removeCallbacks(autoScrollRunnable)
                            handler.postDelayed(autoScrollRunnable, SCROLL_DELAY_MS.toLong())
                            setActive(true)
                        }
                        // This reduces to (y - bottomHotspotTop) / 2. Example: y 960 with a top of
                        // 900 gives 30 px per tick.
                        scrollAmount =
                            ((y + bottomHotspotBottom - (bottomHotspotTop + bottomHotspotBottom)).toInt() / 2)
                    } else if (scrollingUp || scrollingDown) {
                        handler.removeCallbacks(autoScrollRunnable)
                        setActive(false)
                        scrollingUp = false
                        scrollingDown = scrollingUp
                    }
                }
                // Moves that are not over an item, or still over the same item, change nothing.
                if (position == RecyclerView.NO_POSITION || lastTouchedPosition == position) {
                    return
                }
                lastTouchedPosition = position
                if (minSelected == -1) {
                    minSelected = position
                }
                if (maxSelected == -1) {
                    maxSelected = position
                }
                if (position > maxSelected) {
                    maxSelected = position
                }
                if (position < minSelected) {
                    minSelected = position
                }

                selectRange(startPosition, lastTouchedPosition, minSelected, maxSelected)
                // Returning to the start collapses the tracked reach, so later reversions don't
                // revisit items already reverted.
                if (startPosition == lastTouchedPosition) {
                    minSelected = lastTouchedPosition
                    maxSelected = minSelected
                }
            }
            MotionEvent.ACTION_UP -> {
                stop()
            }
            else -> {
            }
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    interface ActiveStateListener {
        fun onActiveChanged(isActive: Boolean)
    }

    companion object {
        /**
         * The delay, in milliseconds, when the list is auto-scrolling. Decreasing this will increase the scroll speed.
         */
        private const val SCROLL_DELAY_MS: Long = 25
        private val TAG = DragSelectTouchListener::class.java.simpleName

        // Getters / Setters
        val tag: String
            get() = TAG
    }
}
