package com.navercorp.vlogviewer.ui

import androidx.recyclerview.widget.RecyclerView

import com.navercorp.vlogcommon.VlogAnalytics
import com.navercorp.vlogviewer.nclicks.VlogViewerNClicks

/**
 * Logs one index-list scroll per user drag gesture.
 */
class VlogInformationIndexScrollListener : RecyclerView.OnScrollListener() {
    private var isDragged = false

    /**
     * Callback method to be invoked when RecyclerView's scroll state changes.
     *
     * @param recyclerView The RecyclerView whose scroll state has changed.
     * @param newState     The updated scroll state. One of [.SCROLL_STATE_IDLE],
     * [.SCROLL_STATE_DRAGGING] or [.SCROLL_STATE_SETTLING].
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            // Programmatic scrolls such as smoothScrollToPosition settle without dragging, so they
            // are never logged.
            RecyclerView.SCROLL_STATE_DRAGGING -> isDragged = true
            RecyclerView.SCROLL_STATE_IDLE -> {
                if (isDragged) {
                    // log
                    VlogViewerNClicks.send("vinfo.inxscroll")

                    VlogAnalytics.sendFirebaseCode(
                        "scroll",
                        "view_playerinfo",
                        "playerinfo_indexlist"
                    )
                }
                // Reset on every idle, so a fling logs once and a later programmatic scroll does
                // not count.
                isDragged = false
            }
        }
    }
}
