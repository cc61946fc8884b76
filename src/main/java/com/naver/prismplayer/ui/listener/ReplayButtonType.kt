package com.naver.prismplayer.ui.listener

/**
 * What a replay button does, in the order of the replayType layout attribute.
 */
enum class ReplayButtonType {
    REPLAY,
    NEXT_VIDEO,
    ERROR,
    NONE
}
