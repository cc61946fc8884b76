/*
 * Maps each upstream Result of LivePlayInfo to a Result of PlayInfo2, taking either the preview or
 * the regular playback by a fixed flag, and passes errors on with the same throwable.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import app.playback.PlayInfo2
import co.valmetro.evlera.base.model.media.LivePlayInfo
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

internal class LivePlayInfoCollector<T>(
    private val downstream: FlowCollector<Result<PlayInfo2>>,
    private val isPreview: Boolean,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The when has no else branch, so the compiler checks that Success and Error cover every
        // case of Result.
        val result: Result<PlayInfo2> = when (val result = value as Result<LivePlayInfo>) {
            is Result.Success ->
                Result.Success(
                    PlayInfo2(
                        playInfo =
                            result.get().let {
                                // The same flag is copied into PlayInfo2, so downstream can tell
                                // which playback was picked.
                                if (isPreview) {
                                    it.previewPlayback
                                } else {
                                    it.lipPlayback
                                }
                            },
                        isPreview = isPreview,
                    )
                )
            is Result.Error -> Result.Error(result.throwable)
        }
        // Exactly one result is emitted for each upstream value, errors included.
        downstream.emit(result)
    }
}
