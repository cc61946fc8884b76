package com.naver.prismplayer

/**
 * The stereo layout of a media's frames: one picture, or two side by side or one above the other.
 */
enum class MediaStereoMode {
    STEREO_MONO,
    STEREO_LEFT_RIGHT,
    STEREO_TOP_BOTTOM
}
