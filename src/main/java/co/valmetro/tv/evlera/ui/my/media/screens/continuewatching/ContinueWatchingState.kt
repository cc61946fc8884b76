/*
 * UI states of the continue-watching screen. Loading has no data, Success holds a list of history
 * items that may be empty, and Error's cause may be null.
 */
package co.valmetro.tv.evlera.ui.my.media.screens.continuewatching

import co.valmetro.tv.evlera.base.viewmodel.ViewModelCallback
import co.valmetro.tv.evlera.ui.my.media.model.HistoryPostItem

sealed interface ContinueWatchingState : ViewModelCallback {
    object Loading : ContinueWatchingState

    data class Success(val historyPosts: List<HistoryPostItem>) : ContinueWatchingState

    data class Error(val throwable: Throwable?) : ContinueWatchingState
}
