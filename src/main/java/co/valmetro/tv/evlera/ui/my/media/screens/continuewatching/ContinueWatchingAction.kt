/*
 * Actions the continue-watching screen sends through ViewModelContract. Idle carries no data,
 * NavigateToPostEnd carries a Post, and DeletePost carries a HistoryPostItem.
 */
package co.valmetro.tv.evlera.ui.my.media.screens.continuewatching

import co.valmetro.tv.evlera.base.viewmodel.ViewModelContract
import co.valmetro.tv.evlera.ui.my.media.model.HistoryPostItem
import co.valmetro.evlera.base.model.community.post.Post

sealed class ContinueWatchingAction : ViewModelContract {
    object Idle : ContinueWatchingAction()

    data class NavigateToPostEnd(val post: Post) : ContinueWatchingAction()

    data class DeletePost(val historyPost: HistoryPostItem) : ContinueWatchingAction()
}
