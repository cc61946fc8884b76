package com.naver.prismplayer.player.quality

/**
 * A subtitle or caption track of the playing stream, as the track selector lists it.
 */
class TextTrack(
    id: String,
    val label: String? = null,
    val language: String? = null,
    selectionState: Int = 0,
    containerMimeType: String? = null
) : Track(id, 0, label ?: "", selectionState, false, null, null, containerMimeType)
