package co.valmetro.tv.evlera.ui.playback.viewmodel

/**
 * What the playback screen shows before the player: nothing to ask (Idle), or the offer to resume
 * from the saved position (WTvPlaybackViewModel.viewState).
 */
sealed class PlaybackViewState {
    object Idle : PlaybackViewState()

    data class ContinueWatching(val position: Long) : PlaybackViewState()
}
