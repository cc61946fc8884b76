package co.valmetro.tv.evlera.ui.playback.viewmodel

import com.naver.prismplayer.player.quality.h_2

internal object VideoQualityLabelMapper : (h_2) -> String {
    /**
     * Passes f() through as is, with no fallback when it is empty.
     */
    override fun invoke(it: h_2): String = it.f()
}
