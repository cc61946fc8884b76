package co.valmetro.evlera.base.android.util

import com.naver.prismplayer.ui.utils.f_2
import format.LiveNoticeSource

@ly.f_2
class MediaTimeFormatter @ly.a_2 constructor(private val formatter: f_2) : LiveNoticeSource {
    override fun format(duration: Long): String {
        // Passes the duration to the injected formatter unchanged.
        return formatter.b(duration)
    }
}
