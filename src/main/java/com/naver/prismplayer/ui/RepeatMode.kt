package com.naver.prismplayer.ui

/**
 * Whether playback stops at the end, repeats the video, or moves on through the list.
 */
enum class RepeatMode {
    NONE,
    ONE,
    ALL
}
