/*
 * Formats LiveNoticeSource durations through one injected singleton that passes each duration
 * straight to TimeFormatter.formatDuration.
 */
package co.valmetro.evlera.base.android.util

import com.naver.prismplayer.ui.utils.TimeFormatter
import core.LiveNoticeSource

@javax.inject.Singleton
class MediaTimeFormatter @javax.inject.Inject constructor(private val formatter: TimeFormatter) : LiveNoticeSource {
    override fun format(duration: Long): String {
        return formatter.formatDuration(duration)
    }
}
