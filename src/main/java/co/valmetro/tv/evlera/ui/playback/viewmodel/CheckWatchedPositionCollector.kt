/*
 * Turns each progress value from upstream into a copy of the fixed video info with that position,
 * then sends it downstream.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import app.playback.WTvVideoInfo
import kotlinx.coroutines.flow.FlowCollector
import progress.PlaybackProgress

internal class CheckWatchedPositionCollector<T>(
    private val downstream: FlowCollector<WTvVideoInfo>,
    private val info: WTvVideoInfo,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast is unchecked, so any value that is not a PlaybackProgress throws here.
        val progress = value as PlaybackProgress
        downstream.emit(info.copy(position = progress.position))
    }
}
