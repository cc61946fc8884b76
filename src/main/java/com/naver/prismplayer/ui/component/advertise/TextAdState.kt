package com.naver.prismplayer.ui.component.advertise

/**
 * The view state of a text banner ad: not shown, opened, folded into a button, or closed by the user.
 */
enum class TextAdState {
    NONE,
    OPENED,
    FOLDED,
    CLOSED
}
