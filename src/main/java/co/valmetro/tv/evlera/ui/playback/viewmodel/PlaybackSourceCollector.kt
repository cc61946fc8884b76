/*
 * Turns each successful playback state into a player source. It then stores the post and that
 * source in the view model's playbackContext.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import co.valmetro.tv.evlera.ui.playback.prismplayer.WTvVideoPlayerSource
import kotlinx.coroutines.flow.FlowCollector

internal class PlaybackSourceCollector(
    private val viewModel: WTvPlaybackViewModel,
) : FlowCollector<PlaybackState.Success> {

    override suspend fun emit(value: PlaybackState.Success) {
        // Built from the post, play info text, preview-watched flag and position of the success
        // value.
        val source: WTvVideoPlayerSource = viewModel.delegateCreatePlayerSource(
            value.postValue.post,
            value.playInfoText,
            value.postValue.isPreviewWatched,
            value.postValue.position,
        )

        // The post is stored before the source, and both are set again on every success emission.
        viewModel.playbackContext.setPost(value.postValue)
        viewModel.playbackContext.setPlayerSource(source)
    }
}
