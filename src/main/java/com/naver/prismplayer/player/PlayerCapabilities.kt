package com.naver.prismplayer.player

/**
 * Only attach must be implemented. Every other member defaults to false.
 */
interface PlayerCapabilities {
    val isLoaded get() = false

    fun attach(listener: PlayerSettingsListener, width: Int, height: Int)

    fun isAudioFocused(): Boolean {
        return false
    }

    fun isVideoReady(): Boolean {
        return false
    }

    val isBuffering get() = false
    val isSeeking get() = false
}
