package com.naver.prismplayer.player

interface PlayerSettingsListener {
    fun setMuted(mute: Boolean)
    /**
     * Only setResizeMode has a default, which is a no-op.
     */
    fun setResizeMode(mode: Int) {}
    fun setVolumeMultiplier(volume: Float)
}
