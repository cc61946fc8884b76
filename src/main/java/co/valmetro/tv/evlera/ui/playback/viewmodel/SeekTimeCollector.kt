/*
 * Forwards each collected scrubbing info to the view model, calling handleScrubbing before
 * applySeekInfo for the same value.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import app.playback3.TimeBarScrubbingInfo
import kotlinx.coroutines.flow.FlowCollector

internal class SeekTimeCollector(
    private val model: WTvThumbnailSeekViewModel
) : FlowCollector<TimeBarScrubbingInfo> {
    override suspend fun emit(
        value: TimeBarScrubbingInfo
    ) {
        model.handleScrubbing(value)
        model.applySeekInfo(value)
    }
}
