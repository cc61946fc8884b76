/*
 * Loads the user's watch history as a list of posts paired with their history entries, exposes it
 * as Loading, Success or Error state, and deletes single entries. The history use case feeds the
 * post id lookup, and the resolved ids feed the posts use case. Loading starts when an Idle action
 * arrives, and deletion starts on a DeletePost action.
 */
package co.valmetro.tv.evlera.ui.my.media.screens.continuewatching

import androidx.lifecycle.viewModelScope
import co.valmetro.tv.evlera.base.viewmodel.WTvBaseViewModel
import co.valmetro.tv.evlera.domain.DeleteUserHistoryUseCase
import co.valmetro.tv.evlera.domain.GetUserHistoryPostsUseCase
import co.valmetro.tv.evlera.domain.GetUserHistoryUseCase
import co.valmetro.tv.evlera.ui.my.media.model.HistoryPostItem
import co.valmetro.evlera.base.model.community.media.request.MediaHistoryDelete
import co.valmetro.evlera.domain.watchedvideo.GetPostIdsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@HiltViewModel
class WTvContinueWatchingViewModel @Inject constructor(
    getUserHistoryUseCase: GetUserHistoryUseCase,
    private val deleteUserHistoryUseCase: DeleteUserHistoryUseCase,
    getPostIdsUseCase: GetPostIdsUseCase,
    private val getUserHistoryPostsUseCase: GetUserHistoryPostsUseCase,
) :
    WTvBaseViewModel<ContinueWatchingState, ContinueWatchingAction>() {

    override fun createInitialState(): ContinueWatchingState = ContinueWatchingState.Loading

    // Posts of the user's watch history, paired with their history entries
    private val mediaHistoryFlow = getUserHistoryUseCase(null)
        .map { it.getOrThrow() }
        .flatMapLatest { history ->
            combine(
                getPostIdsUseCase(history),
                flow { emit(history) }
            ) { postIds, history ->
                Pair(postIds, history)
            }
        }.flatMapLatest { (postIds, history) ->
            val postIdJoin = postIds.getOrThrow()
            // An empty id list skips the posts use case and yields an empty list, so the state
            // becomes Success with no items.
            if (postIdJoin.isNotEmpty()) {
                // Each post is paired with its own history entry (matched by post id); a post the
                // history does not name is dropped.
                getUserHistoryPostsUseCase(postIdJoin).map { result ->
                    result.getOrThrow().mapNotNull { post ->
                        history.mediaList.firstOrNull { it.postId == post.postId }
                            ?.let { entry -> HistoryPostItem(entry, post) }
                    }
                }
            } else {
                flowOf(emptyList<HistoryPostItem>())
            }
        }
    init {
        // Action collection is launched before the delayed Idle action is requested.
        observeStateFlows()
        uiActionWithDelay(ContinueWatchingAction.Idle, 500)
    }

    private fun observeStateFlows() = viewModelScope.launch {
        // Each handler launches its own job in viewModelScope and returns at once, so a later
        // action does not cancel work started by an earlier one.
        actions.collectLatest {
            when (it) {
                // Each Idle starts a new collection of mediaHistoryFlow, setting Loading first.
                ContinueWatchingAction.Idle -> loadData()

                is ContinueWatchingAction.DeletePost -> deletePost(it.historyPost)

                else -> {}
            }
        }
    }

    private fun loadData() = viewModelScope.launch {
        updateState { ContinueWatchingState.Loading }
        // Any getOrThrow failure upstream ends this collection with Error, and no later emissions
        // arrive from it.
        mediaHistoryFlow.catch {
            updateState { ContinueWatchingState.Error(it) }
        }.collect {
            updateState { ContinueWatchingState.Success(it) }
        }
    }

    private fun deletePost(item: HistoryPostItem) = viewModelScope.launch {
        // delete() runs before the request is sent, and show() runs only if the request flow
        // fails.
        item.delete()
        // Only this entry's videoId is sent, as a one-element list. The request flow is cold, so
        // the final collect() is what runs it.
        deleteUserHistoryUseCase(
            MediaHistoryDelete(
                videoIds = listOf(item.history.videoId)
            )
        ).catch {
            item.show()
        }.collect()
    }
}
