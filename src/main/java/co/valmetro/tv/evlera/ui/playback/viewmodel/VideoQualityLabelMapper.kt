package co.valmetro.tv.evlera.ui.playback.viewmodel

import com.naver.prismplayer.player.quality.VideoQuality2

internal object VideoQualityLabelMapper : (VideoQuality2) -> String {
    /**
     * Passes the display name through as is, with no fallback when it is empty.
     */
    override fun invoke(it: VideoQuality2): String = it.displayName
}
