package com.naver.prismplayer.analytics

/**
 * How the playback was started; AUTO for a playback the app started by itself.
 */
enum class PlayAction {
    AUTO
}
