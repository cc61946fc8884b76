package com.naver.prismplayer.player.quality

/**
 * A track of a type other than video, audio and text, carried in a stream's track slot (a DASH
 * progressive download rendition: its [resolution] and the [shlsKey] its download url is signed with).
 */
open class CustomTrack(
    id: String,
    bitrate: Int = 0,
    displayName: String = "",
    selectionState: Int = 0,
    isAdaptive: Boolean = false,
    mimeType: String? = null,
    val resolution: Int = 0,
    val shlsKey: String? = null
) : Track(id, bitrate, displayName, selectionState, isAdaptive, mimeType)
