/*
 * Chooses the paging source from the category given through navigation, turns a failed result into
 * an error page and caches the stream in viewModelScope, so a new collector does not start a new
 * load. One-shot UI events pass through onEvent into a shared flow that the screen collects as
 * events.
 */
package co.valmetro.tv.evlera.ui.community.screens.posts

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.paging.cachedIn
import co.valmetro.tv.evlera.data.model.WTvCommunityCategoryType
import co.valmetro.tv.evlera.domain.GetCommunityLiveTabPostsPagingDataUseCase
import co.valmetro.tv.evlera.domain.GetCommunityMediaPostsPagingDataUseCase
import co.valmetro.evlera.base.model.community.post.Post
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The grid of a community's posts (COMMUNITY_POSTS): the recent media or the live posts of the
 * community that navigateToCommunityPosts names ("communityId", "communityCategory").
 */
@HiltViewModel
class WTvCommunityPostGridViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    mediaPostsUseCase: GetCommunityMediaPostsPagingDataUseCase,
    liveTabPostsUseCase: GetCommunityLiveTabPostsPagingDataUseCase,
) : ViewModel() {
    /**
     * A missing id falls back to 0L, which is passed to the use case as is.
     */
    private val communityId: Long = savedStateHandle.get<Long>("communityId") ?: 0L

    /**
     * Without a category the grid shows recent media.
     */
    val category: WTvCommunityCategoryType =
        savedStateHandle.get<WTvCommunityCategoryType>("communityCategory") ?: WTvCommunityCategoryType.RECENT_MEDIA

    /** A failed load becomes empty paging data carrying its error, which the grid shows as its refresh error. */
    val pagingData: Flow<PagingData<Post>> =
        when (category) {
            WTvCommunityCategoryType.LIVE_POST -> liveTabPostsUseCase(communityId)
            // The when covers both categories, so each has its own paging source. A result whose
            // getThrow is non-null becomes an empty list with prepend and append marked as at the
            // end of pagination, so only the refresh error shows. Any other result yields its
            // paging data through getOrThrow.
            WTvCommunityCategoryType.RECENT_MEDIA -> mediaPostsUseCase(communityId)
        }.map { result ->
            result.getThrow()?.let { error ->
                PagingData.from(
                    emptyList<Post>(),
                    LoadStates(
                        refresh = LoadState.Error(error),
                        prepend = LoadState.NotLoading(endOfPaginationReached = true),
                        append = LoadState.NotLoading(endOfPaginationReached = true),
                    ),
                )
            } ?: result.getOrThrow()
        }.cachedIn(viewModelScope)

    /**
     * The flow has no replay or buffer: an event emitted while nothing collects is lost, and
     * otherwise emit waits for the collectors.
     */
    private val eventFlow = MutableSharedFlow<PostsUiEvent>()
    val events: SharedFlow<PostsUiEvent> = eventFlow.asSharedFlow()

    /**
     * Each event is emitted in its own coroutine, so a caller does not have to suspend.
     */
    val onEvent: (PostsUiEvent) -> Unit = { event -> viewModelScope.launch { eventFlow.emit(event) } }
}
