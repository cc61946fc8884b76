/*
 * Kinds of option menu entries: four settings plus a cancel entry.
 */
package com.naver.prismplayer.ui.option

enum class OptionMenuType {
    VIDEO_QUALITY,
    PLAYBACK_SPEED,
    SCALE_MODE,
    TEXT_TRACK,
    CANCEL
}
