package com.naver.prismplayer.api.playinfo.dash

import com.naver.prismplayer.player.quality.VideoTrack

internal object MPDUtilVideoRepComparator : () -> Comparator<Representation> {
    /**
     * The cast requires every Representation to hold a VideoTrack. Equal resolutions fall back to
     * the higher bitrate.
     */
    override fun invoke(): Comparator<Representation> = compareByDescending<Representation> {
        (it.track as VideoTrack).resolution
    }.thenByDescending {
        it.track.bitrate
    }
}
