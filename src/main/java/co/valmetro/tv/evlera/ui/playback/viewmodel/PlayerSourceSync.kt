/*
 * Copies the source's title3 and isRepeat into videoInfoState. It resets position to zero and sets
 * continueWatchConfirmed.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import co.valmetro.evlera.player.source.PlayerSource
import kotlinx.coroutines.flow.update

internal fun WTvPlaybackViewModel.syncVideoInfo(source: PlayerSource) {
    // update reapplies the copy if the state changes concurrently, so other fields are not lost.
    videoInfoState.update {
        it.copy(
            postId = source.title3,
            position = 0,
            continueWatchConfirmed = true,
            previewPlayed = source.isRepeat
        )
    }
}
