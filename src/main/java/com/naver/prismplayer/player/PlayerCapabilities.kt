/*
 * All capability flags default to false, so an implementer overrides only those it supports and
 * must always provide attach.
 */
package com.naver.prismplayer.player

interface PlayerCapabilities {
    val abandonAtLossTransient get() = false

    fun attach(listener: PlayerSettingsListener, width: Int, height: Int)

    val delayedFocus get() = false

    val reactToVolumeChanges get() = false

    val allowPlaybackWithoutFocus get() = false
    val willPauseWhenDucked get() = false
}
