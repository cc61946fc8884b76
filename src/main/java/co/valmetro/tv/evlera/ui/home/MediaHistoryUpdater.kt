/*
 * Passes a watch history's media list, unchanged, to the view-history update use case.
 */
package co.valmetro.tv.evlera.ui.home

import co.valmetro.evlera.base.model.community.media.MediaHistory
import co.valmetro.evlera.domain.watchedvideo.UpdateMediaViewHistoryUseCase

internal class MediaHistoryUpdater(
    private val updateViewHistoryUseCase: UpdateMediaViewHistoryUseCase,
) {
    suspend operator fun invoke(history: MediaHistory) {
        updateViewHistoryUseCase(history.mediaList)
    }
}
