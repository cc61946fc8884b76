/*
 * Forwards analytics updates to one PlayerProperties instance, one setter per property. It reads
 * the last watching time through the injected getter, not from properties.lastWatchingTime.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.utils.IntSize
import com.naver.prismplayer.video.DisplayMode

internal class PlayerPropertyUpdater(
    private val properties: PlayerProperties,
    private val lastWatchingTimeGetter: () -> Long
) {
    fun setPage(page: String) {
        properties.currentPage = page
    }

    fun setDisplayMode(mode: DisplayMode) {
        properties.displayMode = mode
    }

    fun setPlayAction(action: PlayAction) {
        properties.playAction = action
    }

    /**
     * Calls the getter on each request, so the result is never cached.
     */
    fun getLastWatchingTime(): Long {
        return lastWatchingTimeGetter()
    }

    fun setPortrait(portrait: Boolean) {
        properties.isPortrait = portrait
    }

    fun setPlayMode(mode: PlayMode?) {
        properties.playMode = mode
    }

    fun setScreenMode(mode: ScreenMode?) {
        properties.screenMode = mode
    }

    fun setViewMode(mode: ViewMode?) {
        properties.viewMode = mode
    }

    /**
     * Builds a new IntSize on each call and replaces any earlier viewport size.
     */
    fun setViewportSize(width: Int, height: Int) {
        properties.viewportSize = IntSize(width, height)
    }

}
