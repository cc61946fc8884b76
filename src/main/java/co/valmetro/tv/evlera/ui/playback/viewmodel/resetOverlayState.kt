/*
 * Resets the view model's overlay visibility holder to PlaybackOverlayState.EMPTY, replacing
 * whatever state it held.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import app.playback.PlaybackOverlayState
import co.valmetro.evlera.base.model.community.post.Post

internal suspend fun resetOverlayState(viewModel: WTvPlaybackOverlayViewModel, post: Post):
    Unit {
    viewModel._overlayVisibilityState.value = PlaybackOverlayState.EMPTY
}
