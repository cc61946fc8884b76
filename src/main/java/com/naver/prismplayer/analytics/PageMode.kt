package com.naver.prismplayer.analytics

/**
 * The page a video is shown on: a feed or the end page.
 */
enum class PageMode {
    FEED,
    END
}
