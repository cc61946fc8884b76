package co.valmetro.evlera.base.android.util

import com.naver.prismplayer.ui.utils.f_2
import format.LiveNoticeSource

@javax.inject.Singleton
class MediaTimeFormatter @javax.inject.Inject constructor(private val formatter: f_2) : LiveNoticeSource {
    override fun format(duration: Long): String {
        // Passes the duration to the injected formatter unchanged.
        return formatter.b(duration)
    }
}
