/*
 * Wraps a VOD play-info source so that each collection runs upstream through a new
 * VodPlayInfoCollector. That collector holds the id, preview flags and post fixed at construction,
 * so every emitted value is judged against the same post.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import app.playback.PlayInfo2
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.video.live.VodPlayInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each VodPlayInfo result to a PlayInfo2 result.
internal class VodPlayInfoFlow(
    private val upstream: Flow<Result<VodPlayInfo>>,
    private val model: WTvPlaybackViewModel,
    private val id: Long,
    private val isPreview: Boolean,
    private val previewPlayed: Boolean,
    private val post: Post,
) : Flow<Result<PlayInfo2>> {
    /**
     * Suspends until upstream completes, and upstream exceptions reach the caller.
     */
    override suspend fun collect(collector: FlowCollector<Result<PlayInfo2>>) =
        upstream.collect(VodPlayInfoCollector(collector, model, id, isPreview, previewPlayed, post))
}
