package com.naver.prismplayer

import android.net.Uri

/**
 * A thumbnail of the media at a playback time (-1: a live snapshot), with its width and the
 * multiview track it shows where known.
 */
data class MediaThumbnail2(val uri: Uri, val timeMs: Long = -1L, val width: Int = -1, val id: String? = null)
