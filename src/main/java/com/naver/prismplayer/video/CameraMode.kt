/*
 * Names two camera modes, NORMAL and LITTLE_PLANET, as plain enum constants.
 */
package com.naver.prismplayer.video

enum class CameraMode {
    NORMAL,
    LITTLE_PLANET
}
