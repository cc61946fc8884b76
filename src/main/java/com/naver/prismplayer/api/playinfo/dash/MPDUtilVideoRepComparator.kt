package com.naver.prismplayer.api.playinfo.dash

import com.naver.prismplayer.player.quality.VideoQuality2

internal object MPDUtilVideoRepComparator : () -> Comparator<Representation> {
    /**
     * The cast requires every Representation to hold a VideoQuality2. Equal resolutions fall back to
     * the higher bitrate.
     */
    override fun invoke(): Comparator<Representation> = compareByDescending<Representation> {
        (it.track as VideoQuality2).bitrate3
    }.thenByDescending {
        it.track.bitrate
    }
}
