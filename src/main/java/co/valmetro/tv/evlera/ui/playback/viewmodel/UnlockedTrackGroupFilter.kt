package co.valmetro.tv.evlera.ui.playback.viewmodel

import com.naver.prismplayer.player.quality.f_2
import com.naver.prismplayer.player.quality.h_2

internal object UnlockedTrackGroupFilter : (f_2<h_2>) -> Boolean {
    /**
     * Keeps only the groups for which o() returns false.
     */
    override fun invoke(it: f_2<h_2>): Boolean = !it.o()
}
