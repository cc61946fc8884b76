/*
 * Names two display modes, NORMAL and VR, as plain enum constants.
 */
package com.naver.prismplayer.video

enum class DisplayMode {
    NORMAL,

    VR
}
