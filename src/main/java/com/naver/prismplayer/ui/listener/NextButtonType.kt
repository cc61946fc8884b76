package com.naver.prismplayer.ui.listener

/**
 * How the next-video button is shown when a video finishes.
 */
enum class NextButtonType {
    NONE,
    NEXT_VIDEO,
    OVERLAY
}
