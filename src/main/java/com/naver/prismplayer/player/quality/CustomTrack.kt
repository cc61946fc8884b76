package com.naver.prismplayer.player.quality

/**
 * A track of a type other than video, audio and text, carried in a stream's track slot.
 */
open class CustomTrack(
    id: String,
    bitrate: Int = 0,
    displayName: String = "",
    selectionState: Int = 0,
    isAdaptive: Boolean = false,
    mimeType: String? = null
) : Track(id, bitrate, displayName, selectionState, isAdaptive, mimeType)
