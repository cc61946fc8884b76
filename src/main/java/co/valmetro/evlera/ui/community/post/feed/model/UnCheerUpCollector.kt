/*
 * On each Unit emission, dispatches a Dismiss action for its post through handleGlobalPostEvent.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import app.community.action.PostAction
import androidx.lifecycle.viewModelScope
import co.valmetro.evlera.base.model.community.post.Post
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class UnCheerUpCollector(
    private val model: PostFeedViewModel,
    private val post: Post,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // 좋아요 취소 성공하면 DISMISS 처리.
        model.viewModelScope.launch { model.handleGlobalPostEvent(PostAction.Dismiss(post)) }
    }

}
