package com.naver.prismplayer.player

interface PlayerSettingsListener {
    fun setMuted(mute: Boolean)
    /**
     * Only onAudioFocusChanged has a default, which is a no-op.
     */
    fun onAudioFocusChanged(focusChange: Int) {}
    fun setVolumeMultiplier(volume: Float)
}
