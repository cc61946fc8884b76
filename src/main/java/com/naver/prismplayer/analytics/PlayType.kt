package com.naver.prismplayer.analytics

/**
 * Where a video plays: in the viewer page or in a popup.
 */
enum class PlayType {
    UNKNOWN,
    NORMAL,
    POPUP
}
