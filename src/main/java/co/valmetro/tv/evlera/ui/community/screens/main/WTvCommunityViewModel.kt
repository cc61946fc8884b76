package co.valmetro.tv.evlera.ui.community.screens.main

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import co.valmetro.tv.evlera.base.viewmodel.WTvBaseViewModel
import co.valmetro.tv.evlera.domain.CheckJoinCommunityUseCase
import co.valmetro.tv.evlera.domain.GetCommunityLiveTabPostsUseCase
import co.valmetro.tv.evlera.domain.GetCommunityLiveTabUseCase
import co.valmetro.tv.evlera.domain.GetCommunityMediaPostsUseCase
import co.valmetro.tv.evlera.domain.GetCommunityRecomMediaPostsUseCase
import co.valmetro.tv.evlera.domain.GetCommunityTvHomeUseCase
import co.valmetro.tv.evlera.domain.GetJoinedCommunitiesUseCase
import co.valmetro.tv.evlera.domain.GetUserHistoryPostsUseCase
import co.valmetro.tv.evlera.domain.GetUserHistoryUseCase
import co.valmetro.evlera.base.android.manager.SyncScheduler
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.getVideoId
import co.valmetro.evlera.domain.watchedvideo.GetPostIdsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

@HiltViewModel
class WTvCommunityViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val getCommunityLiveTab: GetCommunityLiveTabUseCase,
    private val getCommunityLiveTabPosts: GetCommunityLiveTabPostsUseCase,
    private val getCommunityMediaPosts: GetCommunityMediaPostsUseCase,
    private val getCommunityRecomMediaPosts: GetCommunityRecomMediaPostsUseCase,
    private val getJoinedCommunities: GetJoinedCommunitiesUseCase,
    private val getPostIds: GetPostIdsUseCase,
    private val getUserHistory: GetUserHistoryUseCase,
    private val getUserHistoryPosts: GetUserHistoryPostsUseCase,
    private val getCommunityTvHome: GetCommunityTvHomeUseCase,
    private val checkJoinCommunity: CheckJoinCommunityUseCase,
    private val watchedVideoManager: SyncScheduler,
) : WTvBaseViewModel<CommunityMainState, CommunityAction>() {

    companion object {
        private const val INVALID_INDEX = -1
    }

    /**
     * The "community" key must match the one written in reloadCommunity.
     */
    val communityState = savedStateHandle.getStateFlow<Community?>("community", null)

    private val communityListState = MutableStateFlow<List<Community>>(emptyList())
    val communityListFlow = communityListState.asStateFlow()

    /**
     * INVALID_INDEX (-1) means no page has been set yet.
     */
    private val pageIndexState = MutableStateFlow(INVALID_INDEX)
    val pageIndexFlow = pageIndexState.asStateFlow()

    private val selectedPostState = MutableStateFlow(Post())
    val selectedPostFlow = selectedPostState.asStateFlow()

    private val communityLoadingState = MutableStateFlow(true)
    val communityLoadingFlow = communityLoadingState.asStateFlow()

    private val refreshingState = MutableStateFlow(true)
    val refreshingFlow = refreshingState.asStateFlow()

    private val overlayVisibleState = MutableStateFlow(false)
    val overlayVisibleFlow = overlayVisibleState.asStateFlow()

    override fun createInitialState(): CommunityMainState {
        return CommunityMainState.Loading
    }

    /**
     * The action collector is started before the first Refresh is sent, so that Refresh goes
     * through the same handling as later ones.
     */
    init {
        observeStateFlows()
        uiAction(CommunityAction.Refresh)
    }

    /**
     * A video with no snapshot reports a progress of 0.
     */
    fun getWatchProgress(post: Post): Float {
        val progress = watchedVideoManager.getSnapshot(post.getVideoId())?.progress()
        return progress ?: 0f
    }

    fun selectPost(post: Post) {
        // Pending delayed work is cancelled even when the same post is selected again.
        cancelDelayedAction()
        if (selectedPostState.value == post) return
        selectedPostState.value = post
    }

    fun setPageIndex(index: Int) {
        pageIndexState.value = index
    }

    /**
     * Each new community value cancels work for the previous one through mapLatest. A Pair result
     * reads its tabs from the second slot, a Triple from the first, and a
     * CommunityRecommendWatchDto is passed on as is. Any other result reports LoadCompleted(null).
     */
    fun loadData() = viewModelScope.launch(Dispatchers.Main) {
        communityState
            .mapLatest { community ->
                return@mapLatest when (community?.contentsTypeEnum) {
                    ContentsTypeEnum.VIDEO -> {
                        getCommunityMediaPosts(community.contentsType)
                    }

                    ContentsTypeEnum.LIVE -> {
                        getPostIds()
                        getCommunityLiveTabPosts(
                            contentsType = community.contentsType,
                        )
                    }

                    ContentsTypeEnum.FEATURED -> {
                        getCommunityRecomMediaPosts()
                    }

                    ContentsTypeEnum.HISTORY_VIDEO -> {
                        getUserHistoryPosts()
                    }

                    ContentsTypeEnum.ARTIST -> {
                        val communityFlow = getCommunityTvHome(artistId = community.artistId)
                        // combine waits until both flows have emitted, then pairs their latest
                        // values. The third slot of the Triple is always null.
                        getCommunityLiveTab(contentsType = community.contentsType).combine(communityFlow) { liveTab, communityTvHome ->
                            Triple(liveTab, communityTvHome, null)
                        }
                    }

                    else -> {
                        // This branch also covers a null community, which is sent with an empty
                        // contentsType.
                        getPostIds()
                        getCommunityLiveTab(contentsType = community?.contentsType ?: "")
                    }
                }
            }
            .collectLatest { result ->
                when (result) {
                    is Pair<*, *> -> {
                        // The first slot must be a List even though only the second is used. If
                        // either cast fails, the result is dropped and no LoadCompleted is sent.
                        // These casts only check for List, because element types are erased.
                        val posts = result.first as? List<Post> ?: return@collectLatest
                        val results = result.second as? List<CommunityDetailTabTicket> ?: return@collectLatest
                        val postsResult = CommunityRecommendWatchDto(
                            mediaPosts = results,
                            lastId = "",
                        )
                        uiAction(CommunityAction.LoadCompleted(postsResult))
                    }

                    is Triple<*, *, *> -> {
                        val results = result.first as? List<CommunityDetailTabTicket> ?: return@collectLatest
                        val postsResult = CommunityRecommendWatchDto(
                            mediaPosts = results,
                            lastId = "",
                        )
                        uiAction(CommunityAction.LoadCompleted(postsResult))
                    }

                    is CommunityRecommendWatchDto -> {
                        uiAction(CommunityAction.LoadCompleted(result))
                    }

                    else -> {
                        uiAction(CommunityAction.LoadCompleted(null))
                    }
                }
            }
    }

    fun loadJoinedArtists() = viewModelScope.launch(Dispatchers.Main) {
        // The list is rebuilt whenever either the joined communities or the current community
        // changes.
        combine(getJoinedCommunities(Unit), communityState, ::Pair)
            .map { (result, current) ->
                val communities = result.getOrNull()?.data.orEmpty()
                // Access checks are redone for every community in each new list. mapLatest drops
                // checks still running for an older list.
                val sorted = communities.sortedBy { community -> community.sortOrderWithInterest }
                // Fall back to the currently opened community when nothing is joined
                if (sorted.isNotEmpty()) sorted
                else mutableListOf(current).filterNotNull()
            }
            .mapLatest { list ->
                list.map { community ->
                    val hasAccess = checkJoinCommunity(community.artistId)
                    community.copy(hasAccess = hasAccess)
                }.toMutableList()
            }
            .collect { joinedList ->
                communityListState.value = joinedList
            }
    }

    private fun observeStateFlows() = viewModelScope.launch {
        // loadJoinedArtists and loadData start their own jobs in viewModelScope, so those jobs
        // keep running after collectLatest moves on to the next action.
        actions.collectLatest { action ->
            when (action) {
                is CommunityAction.Refresh -> {
                    loadJoinedArtists()
                    loadData()
                }
                else -> {}
            }
        }
    }

    fun reloadCommunity(community: Community) = viewModelScope.launch {
        // Writing under the "community" key updates communityState, which both loaders already
        // watch, and keeps the choice in saved state.
        savedStateHandle["community"] = community
        uiAction(CommunityAction.Refresh)

        communityLoadingState.value = true
        refreshingState.value = true
    }

    fun setOverlayVisible(visible: Boolean) {
        overlayVisibleState.value = visible
    }

    fun clearRefreshing() {
        refreshingState.value = false
    }

}
