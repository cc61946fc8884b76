/*
 * Two extension functions on WTvVideoFragment collect flows from the view model's store and drive
 * playback: one turns each playback action into a player call or fragment helper, the other starts
 * streaming for each non-ad source that is not the empty source.
 */
package co.valmetro.tv.evlera.ui.playback.fragment

import co.valmetro.evlera.player.source.PlayerSource
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNot
import playback.PlaybackState

internal suspend fun WTvVideoFragment.collectPlaybackActions() = viewModel.store.actions.collect { action ->
    logger.log("playbackAction: $action, player: $player")
    // Any action type not matched below is ignored, and while player is null the player calls are
    // skipped.
    when (action) {
        is PlaybackState.SourceLoaded -> {
            // The source from the action is copied with shouldVerify forced to true before
            // playback starts.
            val source = action.source.copyParams {
                copy(
                    shouldVerify = true,
                )
            }
            startPlaybackOf(source, action.isPlayWhenReady)
        }
        is PlaybackState.Paused -> player?.h()
        is PlaybackState.Playing -> player?.k()
        is PlaybackState.DurationUpdate -> player?.p(action.duration)
        is PlaybackState.PositionUpdate -> seekByOf(action.position)
        is PlaybackState.TrackEnded -> changeVideoTrackOf(action.trackId)
        is PlaybackState.TrackStarted -> setVideoTrackOf(action.trackId)
        else -> Unit
    }
}

/**
 * The identity check drops only the exact instance returned by PlayerSource.empty().
 */
internal suspend fun WTvVideoFragment.collectPlayerSources() = viewModel.store.sources
    .filterNot { it === PlayerSource.empty() }
    .filter { it.isAd.not() }
    .collect { startStreamingPlaybackOf(it) }
