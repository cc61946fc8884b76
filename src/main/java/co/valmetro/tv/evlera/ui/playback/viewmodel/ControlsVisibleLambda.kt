/*
 * Returns the playback context's controls-visibility flow, ignoring the given post, with each
 * value cast to Boolean on its way to the collector.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import co.valmetro.evlera.base.model.community.post.Post
import kotlinx.coroutines.flow.Flow

class ControlsVisibleLambda(
    private val viewModel: WTvPlaybackOverlayViewModel,
) {
    suspend operator fun invoke(post: Post): Flow<Boolean> {
        return BooleanFilterFlow(WTvPlaybackOverlayViewModel.getPlaybackContextOf(viewModel).controlsVisibleFlow())
    }
}
