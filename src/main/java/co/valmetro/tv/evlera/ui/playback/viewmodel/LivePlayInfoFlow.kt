/*
 * Nothing is collected until collect is called, and each call builds its own LivePlayInfoCollector
 * around the caller's collector and the preview flag, so separate collections never share a
 * collector instance.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import app.playback.PlayInfo2
import co.valmetro.evlera.base.model.media.LivePlayInfo
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps the live play info upstream through a LivePlayInfoCollector.
internal class LivePlayInfoFlow(
    private val upstream: Flow<Result<LivePlayInfo>>,
    private val isPreview: Boolean,
) : Flow<Result<PlayInfo2>> {
    override suspend fun collect(collector: FlowCollector<Result<PlayInfo2>>) =
        upstream.collect(LivePlayInfoCollector(collector, isPreview))
}
