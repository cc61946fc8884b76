package co.valmetro.tv.evlera.ui.playback.viewmodel

import com.naver.prismplayer.player.quality.TrackGroup
import com.naver.prismplayer.player.quality.VideoQuality2

internal object UnlockedTrackGroupFilter : (TrackGroup<VideoQuality2>) -> Boolean {
    /**
     * Keeps only the groups that are not locked.
     */
    override fun invoke(it: TrackGroup<VideoQuality2>): Boolean = !it.locked
}
