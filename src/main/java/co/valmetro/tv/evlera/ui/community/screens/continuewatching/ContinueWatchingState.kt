/*
 * Three mutually exclusive screen states: loading, a loaded list of post-and-history pairs, or an
 * error.
 */
package co.valmetro.tv.evlera.ui.community.screens.continuewatching

import co.valmetro.tv.evlera.base.viewmodel.ViewModelCallback
import co.valmetro.tv.evlera.ui.community.model.PostAndHistory

sealed interface ContinueWatchingState : ViewModelCallback {
    object Loading : ContinueWatchingState
    data class Success(val postsWithHistory: List<PostAndHistory>) : ContinueWatchingState
    /**
     * The cause is nullable, so an Error may carry none.
     */
    data class Error(val throwable: Throwable?) : ContinueWatchingState
}
