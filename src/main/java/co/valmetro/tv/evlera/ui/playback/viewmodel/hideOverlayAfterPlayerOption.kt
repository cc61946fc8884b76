package co.valmetro.tv.evlera.ui.playback.viewmodel

import co.valmetro.tv.evlera.ui.playback.component.PlayerOptionType
import kotlinx.coroutines.delay

// Resolution and caption changes hide the overlay after a short delay.
internal suspend fun WTvPlaybackOverlayViewModel.hideOverlayAfterPlayerOption(type: PlayerOptionType):
    Unit {
    when (type) {
        PlayerOptionType.RESOLUTION, PlayerOptionType.CAPTION -> {
            // Cancelling during this wait skips hideOverlay; other option types return at once.
            delay(500L)
            hideOverlay()
        }
        else -> Unit
    }
}
