/*
 * Maps each upstream value, cast to Result<WTvPlayInfo>, into one PlaybackState for the downstream
 * collector. A success merges the play info with the stored video result, and a failure becomes an
 * Error carrying its throwable.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector
import model.WTvPlayInfo
import app.playback.WTvVideo

internal class ViewStateMap22Collector<T>(
    private val collector: FlowCollector<PlaybackState>,
    private val result: Result<WTvVideo>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val playInfo = value as Result<WTvPlayInfo>
        collector.emit(
            when (playInfo.isSuccess) {
                true -> {
                    val isPreview2 = playInfo.get()!!.isPreview2
                    // The stored video result must be a Success here, or the cast throws. Because
                    // isPreview2 is chosen when the two flags differ, the copy always ends up with
                    // isPreview2.
                    val isPreview = (result as Result.Success<WTvVideo>).get().isPreviewMode
                    PlaybackState.Success(
                        result.getData().copy(isPreview = if (isPreview2 != isPreview) isPreview2 else isPreview),
                        (playInfo as Result.Success<WTvPlayInfo>).getData().playInfo2,
                    )
                }

                false -> {
                    PlaybackState.Error(playInfo.getThrow())
                }
            }
        )
    }
}
