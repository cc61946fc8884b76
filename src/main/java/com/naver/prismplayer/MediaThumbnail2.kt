package com.naver.prismplayer

import android.net.Uri

/**
 * A thumbnail of the media at a playback time.
 */
data class MediaThumbnail2(val uri: Uri, val timeMs: Long)
