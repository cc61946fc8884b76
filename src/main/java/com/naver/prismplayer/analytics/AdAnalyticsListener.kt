/*
 * Sets the "p2" ad tag parameter on the VideoAdController from the snippet passed to the init,
 * screen mode, view mode and play mode callbacks. Each of these callbacks sends its snippet to
 * trackPlacement, which builds a placement label only for feed view.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.videoadvertise.VideoAdController

class AdAnalyticsListener(
        @JvmField val adLoader: VideoAdController
) : AnalyticsListener {

    // Sends the "p2" ad tag parameter describing where a feed video is currently shown.
    fun trackPlacement(eventSnippet: EventSnippet, caller: String) {
        val playMode = eventSnippet.playMode
        val viewMode = eventSnippet.viewMode
        // A null screenMode falls back to guessedScreenMode, so the label still distinguishes full
        // screen.
        val screenMode = eventSnippet.screenMode ?: eventSnippet.guessedScreenMode

        // Any view mode other than FEED, or any play mode other than NORMAL or PIP, returns before
        // calling setAdTagParameters. For example, FEED with PIP outside full screen gives
        // "PopupDefault".
        val p2 = (if (viewMode == ViewMode.FEED) {
            when (playMode) {
                PlayMode.NORMAL -> "Viewer" + if (screenMode == ScreenMode.FULL) "Expand" else "End"
                PlayMode.PIP -> "Popup" + if (screenMode == ScreenMode.FULL) "Expand" else "Default"
                else -> null
            }
        } else null) ?: return
        adLoader.setAdTagParameters(mapOf("p2" to p2))
    }

    override fun onScreenModeChanged(eventSnippet: EventSnippet) {
        trackPlacement(eventSnippet, "screenMode")
    }

    override fun onViewModeChanged(eventSnippet: EventSnippet) {
        trackPlacement(eventSnippet, "viewMode")
    }

    override fun onPlayModeChanged(eventSnippet: EventSnippet) {
        trackPlacement(eventSnippet, "playMode")
    }

    override fun onInit(eventSnippet: EventSnippet) {
        trackPlacement(eventSnippet, "init")
    }

}
