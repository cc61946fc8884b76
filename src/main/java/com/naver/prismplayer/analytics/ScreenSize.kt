package com.naver.prismplayer.analytics

/**
 * The size of the player on screen: its normal size or full screen.
 */
enum class ScreenSize {
    NORMAL,
    FULL
}
