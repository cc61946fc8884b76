/*
 * Groups play type, screen size and page mode; DEFAULT holds UNKNOWN, NORMAL and FEED.
 */
package com.naver.prismplayer.analytics

data class ViewMetrics(
    val playType: PlayType = PlayType.UNKNOWN,
    val screenSize: ScreenSize = ScreenSize.NORMAL,
    val pageMode: PageMode = PageMode.FEED
) {

    companion object {
        val DEFAULT = ViewMetrics()
    }
}
