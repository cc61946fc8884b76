package com.naver.prismplayer.ui.thumbnail

import java.util.concurrent.TimeUnit

object ThumbnailUtils {
    /**
     * The index of the live thumbnail shown at [positionMs]: live thumbnails are addressed by the
     * whole second ([com.naver.prismplayer.LiveThumbnail.toUri]).
     */
    @JvmStatic
    fun toIndex(positionMs: Long): Int = TimeUnit.MILLISECONDS.toSeconds(positionMs).toInt()
}
