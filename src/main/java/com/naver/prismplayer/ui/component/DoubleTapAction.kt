package com.naver.prismplayer.ui.component

/**
 * The side of a double tap, in the order of the action layout attribute: LEFT seeks back, RIGHT forward.
 */
enum class DoubleTapAction {
    LEFT,
    RIGHT
}
