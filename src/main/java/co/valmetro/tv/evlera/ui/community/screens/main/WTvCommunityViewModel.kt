/*
 * Backs the TV community screen. The open community is kept in the SavedStateHandle under
 * "community", and two loads follow it. One load fills the joined-community list and the page
 * index. The other combines the community's live tab, post rows, recommended products and TV home
 * into one screen state. A single collector dispatches actions to the loads and to small
 * MutableStateFlows, each exposed read-only, for the selected post, page index, loading,
 * refreshing and overlay flags.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import co.valmetro.tv.evlera.base.viewmodel.WTvBaseViewModel
import co.valmetro.tv.evlera.data.model.CommunityMediaPosts
import co.valmetro.tv.evlera.data.model.CommunityMediaPostsType
import co.valmetro.tv.evlera.domain.CommunityLiveTabPostsParameters
import co.valmetro.tv.evlera.domain.CommunityMediaPostsParameter
import co.valmetro.tv.evlera.domain.CommunityRecomMediaPostsParameter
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
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

/**
 * flatMapLatest is an experimental coroutines API, so the opt-in is needed for loadData and its
 * inner chains.
 */
@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
@HiltViewModel
class WTvCommunityViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val getCommunityLiveTab: GetCommunityLiveTabUseCase,
    private val getCommunityLiveTabPosts: GetCommunityLiveTabPostsUseCase,
    private val getCommunityMediaPosts: GetCommunityMediaPostsUseCase,
    private val getCommunityRecomMediaPosts: GetCommunityRecomMediaPostsUseCase,
    private val getJoinedCommunities: GetJoinedCommunitiesUseCase,
    internal val getPostIds: GetPostIdsUseCase,
    private val getUserHistory: GetUserHistoryUseCase,
    internal val getUserHistoryPosts: GetUserHistoryPostsUseCase,
    private val getCommunityTvHome: GetCommunityTvHomeUseCase,
    private val checkJoinCommunity: CheckJoinCommunityUseCase,
    private val watchedVideoManager: SyncScheduler,
) : WTvBaseViewModel<CommunityMainState, CommunityAction>() {

    companion object {
        /**
         * Matches what indexOfFirst returns on no match, so "not found" and "not yet loaded" look
         * the same to observers.
         */
        private const val INVALID_INDEX = -1
    }

    /**
     * Stays null until a community is written under this key; loadData drops nulls, and
     * loadJoinedArtists falls back to an empty list for them.
     */
    val communityState = savedStateHandle.getStateFlow<Community?>("community", null)

    private val communityListState = MutableStateFlow<List<Community>>(emptyList())
    val communityListFlow = communityListState.asStateFlow()

    /**
     * Holds INVALID_INDEX until loadJoinedArtists emits, and again whenever the open community is
     * not in the joined list.
     */
    internal val pageIndexState = MutableStateFlow(INVALID_INDEX)
    val pageIndexFlow = pageIndexState.asStateFlow()

    /**
     * Starts as a default Post, so a first selection of an equal post changes nothing.
     */
    private val selectedPostState = MutableStateFlow(Post())
    val selectedPostFlow = selectedPostState.asStateFlow()

    /**
     * Both flags start true; loading is cleared on every successful emission, refreshing only
     * through clearRefreshing.
     */
    internal val communityLoadingState = MutableStateFlow(true)
    val communityLoadingFlow = communityLoadingState.asStateFlow()

    internal val refreshingState = MutableStateFlow(true)
    val refreshingFlow = refreshingState.asStateFlow()

    private val overlayVisibleState = MutableStateFlow(false)
    val overlayVisibleFlow = overlayVisibleState.asStateFlow()

    /**
     * Kept so a new Refresh can cancel the running collection before launching another; otherwise
     * two collectors would keep writing the same state.
     */
    private var loadDataJob: Job? = null
    private var joinedArtistsJob: Job? = null

    override fun createInitialState(): CommunityMainState {
        return CommunityMainState.Loading
    }

    /**
     * The action collector is started before the first Refresh is sent, and that Refresh starts
     * both loads.
     */
    init {
        observeStateFlows()
        uiAction(CommunityAction.Refresh)
    }

    /**
     * Reads the sync snapshot for the post's video id and falls back to 0f when there is none.
     */
    fun getWatchProgress(post: Post): Float {
        val progress = watchedVideoManager.getSnapshot(post.getVideoId())?.progress
        return progress ?: 0f
    }

    /**
     * cancelDelayedAction runs before the equality check, so reselecting the same post still
     * cancels it.
     */
    fun selectPost(post: Post) {
        cancelDelayedAction()
        if (selectedPostState.value == post) return
        selectedPostState.value = post
    }

    fun setPageIndex(index: Int) {
        pageIndexState.value = index
    }

    /**
     * Each new community value cancels the loads of the previous one: its live tab, the media rows
     * (recent media, continue watching, live posts), the recommended products and the TV home
     * categories are combined into one Success state; a failure becomes the Error state.
     */
    fun loadData() = viewModelScope.launch(Dispatchers.Main) {
        communityState
            .filterNotNull()
            .flatMapLatest { community ->
                val communityId = community.communityId
                // Continue-watching chain: history, then post ids, then posts. A failed result
                // throws from getOrThrow and ends the whole load in catch. With 11 posts, the row
                // keeps 8 and the more-flag is true; with exactly 8, the flag is false.
                val continueWatching = getUserHistory(communityId)
                    .flatMapLatest { getPostIds(it.getOrThrow()) }
                    .flatMapLatest { ids ->
                        val postIds = ids.getOrThrow()
                        // An empty id list skips the posts lookup and yields an empty row.
                        if (postIds.isEmpty()) flowOf(emptyList()) else UserHistoryPostsFlow(getUserHistoryPosts(postIds))
                    }
                    .map { CommunityMediaPosts(CommunityMediaPostsType.CONTINUE_WATCHING, it.take(8), it.size > 8) }
                // The three rows are combined as a Triple of recent media, continue watching and
                // live posts, in that order.
                val mediaPostsList = PostListsFlow(
                    combine(
                        getCommunityMediaPosts(CommunityMediaPostsParameter(communityId)),
                        continueWatching,
                        getCommunityLiveTabPosts(CommunityLiveTabPostsParameters(communityId)),
                        ::Triple,
                    )
                )
                // Emits only after all four sources have emitted once, then again whenever any of
                // them changes.
                combine(
                    getCommunityLiveTab(communityId),
                    mediaPostsList,
                    getCommunityRecomMediaPosts(CommunityRecomMediaPostsParameter(communityId)),
                    getCommunityTvHome(communityId),
                ) { live, posts, products, home -> combineCommunityState(community, live, posts, products, home) }
            }
            .catch { onLoadDataError(this@WTvCommunityViewModel, it) }
            .collect { success ->
                updateState { success }
                // Runs on every emission, not just the first, so a reload that set loading to true
                // is cleared by its next success.
                communityLoadingState.value = false
                // The list stays out of view while refreshing and slides back in after 500 ms.
                if (refreshingState.value) {
                    // The delay suspends the collector, so newer emissions wait until Back has
                    // been sent.
                    delay(500)
                    uiAction(CommunityAction.Back)
                }
            }
    }

    fun loadJoinedArtists() = viewModelScope.launch(Dispatchers.Main) {
        // Re-emits when either the joined list or the open community changes, so switching
        // communities recomputes the page index.
        combine(getJoinedCommunities(Unit), communityState, ::Pair)
            .map { (result, current) ->
                val communities = result.get()?.data.orEmpty()
                // Fall back to the currently opened community when nothing is joined
                if (communities.isNotEmpty()) communities
                else mutableListOf(current).filterNotNull()
            }
            .collect { joinedList ->
                communityListState.value = joinedList
                // The open community's place in the list, which the top menu opens on
                pageIndexState.value = joinedList.indexOfFirst { it.communityId == communityState.value?.communityId }
            }
    }

    /**
     * collectLatest cancels the handling of an action if a new one arrives while it is still
     * suspended.
     */
    private fun observeStateFlows() = viewModelScope.launch {
        actions.collectLatest { action ->
            when (action) {
                is CommunityAction.Refresh -> {
                    // Each restart cancels the previous job first, so only one collection of each
                    // kind runs.
                    joinedArtistsJob?.cancel()
                    joinedArtistsJob = loadJoinedArtists()
                    loadDataJob?.cancel()
                    loadDataJob = loadData()
                }
                is CommunityAction.Close -> {
                    // Close refreshes only the joined list and leaves the loaded screen state as
                    // it is.
                    joinedArtistsJob?.cancel()
                    joinedArtistsJob = loadJoinedArtists()
                }
                is CommunityAction.ChangeCommunity -> setPageIndex(action.uiIndex)
                is CommunityAction.ReloadCommunity -> reloadCommunity(action.community)
                is CommunityAction.RequestPreview -> selectPost(action.post)
                is CommunityAction.Back -> clearRefreshing()
                is CommunityAction.Search -> setOverlayVisible(true)
                is CommunityAction.Dismiss -> setOverlayVisible(false)
                else -> {}
            }
        }
    }

    /**
     * The community is written before Refresh is sent, so the restarted loads read the new value
     * rather than the old one.
     */
    fun reloadCommunity(community: Community) = viewModelScope.launch {
        savedStateHandle["community"] = community
        uiAction(CommunityAction.Refresh)

        // Setting refreshing to true makes the next successful load wait 500 ms and then send
        // Back.
        communityLoadingState.value = true
        refreshingState.value = true
    }

    fun setOverlayVisible(visible: Boolean) {
        overlayVisibleState.value = visible
    }

    /**
     * The only place the refreshing flag goes false; it is reached through the Back action.
     */
    fun clearRefreshing() {
        refreshingState.value = false
    }

}
