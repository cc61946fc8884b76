package com.naver.prismplayer.ui.utils

/**
 * The player action a remote-control key maps to.
 */
enum class KeyEventAction {
    UNKNOWN,
    SHOW,
    PLAY,
    PAUSE,
    REWIND,
    FAST_FORWARD
}
