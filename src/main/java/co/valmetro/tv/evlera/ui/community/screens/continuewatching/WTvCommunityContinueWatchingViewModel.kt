/*
 * Loads the signed-in user's continue-watching list for one community and exposes it as screen
 * state. The user's history for the community is turned into post ids, and the posts for those ids
 * are each paired with their history entry; because each step uses flatMapLatest, a newer upstream
 * value cancels the lookup still running for an older one. Any failed Result throws, and loadData
 * turns that into an Error state, otherwise into Success. Loading starts when a NavigateBack
 * action reaches the collector launched in init.
 */
package co.valmetro.tv.evlera.ui.community.screens.continuewatching

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import co.valmetro.tv.evlera.base.viewmodel.WTvBaseViewModel
import co.valmetro.tv.evlera.domain.GetUserHistoryPostsUseCase
import co.valmetro.tv.evlera.domain.GetUserHistoryUseCase
import co.valmetro.tv.evlera.ui.community.model.PostAndHistory
import co.valmetro.evlera.base.model.community.media.MediaHistory
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.domain.watchedvideo.GetPostIdsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@HiltViewModel
class WTvCommunityContinueWatchingViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    getUserHistory: GetUserHistoryUseCase,
    private val getPostIds: GetPostIdsUseCase,
    private val getUserHistoryPosts: GetUserHistoryPostsUseCase
) : WTvBaseViewModel<ContinueWatchingState, ContinueWatchingEffect>() {

    /**
     * Falls back to 0 when the navigation arguments hold no communityId.
     */
    private val communityId: Long = savedStateHandle.get<Long>("communityId") ?: 0L

    // Posts of the watched videos, each paired with the user's media history
    @OptIn(ExperimentalCoroutinesApi::class)
    private val mediaHistoryFlow: Flow<List<PostAndHistory>> = getUserHistory(communityId)
        .map { it.getOrThrow() }
        .flatMapLatest { history ->
            combine(
                getPostIds(history),
                flow { emit(history) },
                ::Pair,
            )
        }
        .flatMapLatest { (postIdsResult, mediaHistory) ->
            val postIds = postIdsResult.getOrThrow()
            // An empty id list skips the posts lookup and yields Success with an empty list.
            if (postIds.isNotEmpty()) {
                // Each post is paired with its own history entry (matched by post id); a post the history
                // does not name is dropped.
                getUserHistoryPosts(postIds).map { posts ->
                    posts.getOrThrow().mapNotNull { post ->
                        mediaHistory.mediaList.firstOrNull { it.postId == post.postId }
                            ?.let { history -> PostAndHistory(history = history, post = post) }
                    }
                }
            } else {
                flowOf(emptyList())
            }
        }

    init {
        // The action collector is launched before the NavigateBack action is sent below, which is
        // what triggers the first loadData.
        observeStateFlows()

        uiAction(ContinueWatchingEffect.NavigateBack)
    }

    override fun createInitialState(): ContinueWatchingState {
        // Shown until loadData's first emission or failure replaces it.
        return ContinueWatchingState.Loading
    }

    private fun observeStateFlows(): Job = viewModelScope.launch {
        actions.collectLatest { event ->
            if (event is ContinueWatchingEffect.NavigateBack) {
                // Runs in its own coroutine, so collectLatest cancelling this block does not stop
                // a load already started.
                loadData()
            }
        }
    }

    fun loadData() {
        viewModelScope.launch {
            updateState { ContinueWatchingState.Loading }
            // After catch reports an error the flow completes, so this collection sees no further
            // history updates until loadData runs again.
            mediaHistoryFlow
                .catch { throwable ->
                    updateState { ContinueWatchingState.Error(throwable = throwable) }
                }
                .collect { postAndHistories ->
                    updateState { ContinueWatchingState.Success(postsWithHistory = postAndHistories) }
                }
        }
    }
}
