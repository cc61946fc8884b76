/*
 * Builds the TV home screen state from several use-case flows that are collected for the life of
 * the view model. Two concurrent coroutines each combine their sources, copy the current state
 * with new lists and replace the whole state. The first group sets the loading, error and
 * first-load flags. The second group fills the live, ended, artist and history lists and treats
 * any failed result as an empty list. History posts come from a chained flow: the watch history is
 * recorded first, then the posts for its ids are fetched.
 */
package co.valmetro.tv.evlera.ui.home

import androidx.lifecycle.viewModelScope
import co.valmetro.tv.evlera.base.viewmodel.WTvBaseViewModel
import co.valmetro.tv.evlera.domain.GetEndedLivePostsUseCase
import co.valmetro.tv.evlera.domain.GetMePurchaseProductUseCase
import co.valmetro.tv.evlera.domain.GetOnAirLivePostsUseCase
import co.valmetro.tv.evlera.domain.GetRecentMediaMyArtistUseCase
import co.valmetro.tv.evlera.domain.GetRecentMediaPostsUseCase
import co.valmetro.tv.evlera.domain.GetRecentProductsUseCase
import co.valmetro.tv.evlera.domain.GetReservedLivePostsUseCase
import co.valmetro.tv.evlera.domain.GetUserHistoryPostsUseCase
import co.valmetro.tv.evlera.domain.GetUserHistoryUseCase
import co.valmetro.tv.evlera.ui.home.ui.WTvHomeViewState
import co.valmetro.evlera.base.android.manager.SyncScheduler
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.getVideoId
import co.valmetro.evlera.base.model.purchase.PurchasedProduct
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.paging.cachedIn
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.domain.watchedvideo.UpdateMediaViewHistoryUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * The second type argument of the base class is passed through unchanged, and nothing in this
 * class uses it.
 */
@HiltViewModel
class WTvHomeViewModel @Inject constructor(
    private val getRecentMediaPostsUseCase: GetRecentMediaPostsUseCase,
    getUserHistoryUseCase: GetUserHistoryUseCase,
    getUserHistoryPostsUseCase: GetUserHistoryPostsUseCase,
    private val getMePurchaseProductUseCase: GetMePurchaseProductUseCase,
    private val getOnAirLivePosts: GetOnAirLivePostsUseCase,
    private val getReservedLivePostsUseCase: GetReservedLivePostsUseCase,
    private val getEndedLivePostsUseCase: GetEndedLivePostsUseCase,
    private val getRecentMediaMyArtistUseCase: GetRecentMediaMyArtistUseCase,
    private val getRecentProductsUseCase: GetRecentProductsUseCase,
    updateMediaViewHistoryUseCase: UpdateMediaViewHistoryUseCase,
    private val watchedVideoManager: SyncScheduler,
) : WTvBaseViewModel<WTvHomeViewState, HomeBase>() {

    /**
     * A history result that is not a success maps to null, so it is handled as having no entries.
     * flatMapLatest cancels a posts request that is still running when a newer history arrives.
     */
    private val mediaHistoryFlow: Flow<Result<List<Post>>> =
        getUserHistoryUseCase(null)
            .map { result -> (result as? Result.Success)?.data }
            // The history entries are stored for the watched-progress lookups, and their post ids
            // (joined with commas) name the posts to fetch.
            .onEach { mediaHistory -> updateMediaViewHistoryUseCase(mediaHistory?.mediaList.orEmpty()) }
            .flatMapLatest { mediaHistory ->
                getUserHistoryPostsUseCase(mediaHistory?.mediaList.orEmpty().joinToString(",") { it.postId })
            }

    // The purchased products are a paging flow, cached in this view model and handed to the state
    // as it is.
    private val purchasedProducts =
        getMePurchaseProductUseCase(Unit).map { result ->
            // A failed load becomes empty paging data carrying its error.
            result.getThrow()?.let { PagingData.empty<PurchasedProduct>(LoadStates(LoadState.Error(it), LoadState.NotLoading(true), LoadState.NotLoading(true))) }
                ?: result.getOrThrow()
        }.cachedIn(viewModelScope)

    init {
        // Both child coroutines run at the same time and stop only when viewModelScope is
        // cancelled.
        viewModelScope.launch {
            launch {
                // combine emits nothing until both sources have emitted once. getOrThrow fails on
                // an error result, and catch turns that into setError, which also ends this
                // group's updates. take(5) keeps only the first five of, say, eight recent
                // products.
                combine(
                    getRecentProductsUseCase(Unit),
                    getRecentMediaPostsUseCase(Unit),
                ) { recentProducts, recentMedia ->
                    currentState.copy(
                        recentProductsList = recentProducts.getOrThrow().take(5),
                        recentMediaList = recentMedia.getOrThrow(),
                        purchasedMediaList = purchasedProducts,
                    )
                }
                    .onStart { setLoading() }
                    .catch { setError(it) }
                    .collect { state ->
                        // The combined state replaces the current one as a whole
                        updateState { state }
                        // onStart has already set loading to true, and the copied state carries
                        // that value. This call clears loading and marks the first UI load.
                        showHomeUi()
                    }
            }
            launch {
                // All five sources must emit before any of these lists appear, so a slow history
                // fetch holds back the live lists too. Two on-air and three reserved posts give a
                // live list of five, with the on-air posts first.
                combine(
                    getOnAirLivePosts(Unit),
                    getReservedLivePostsUseCase(Unit),
                    getEndedLivePostsUseCase(Unit),
                    getRecentMediaMyArtistUseCase(Unit),
                    mediaHistoryFlow,
                ) { onAirLivePosts, reservedLivePosts, endedLivePosts, myArtistMedia, historyPosts ->
                    // A failed live list counts as empty here: this group has no error handling.
                    currentState.copy(
                        liveList = onAirLivePosts.postsOrEmpty() + reservedLivePosts.postsOrEmpty(),
                        endedLiveList = endedLivePosts.postsOrEmpty(),
                        recentMediaMyArtistList = myArtistMedia.postsOrEmpty(),
                        userHistoryList = (historyPosts as? Result.Success)?.data.orEmpty(),
                    )
                }.collect { state -> updateState { state } }
            }
        }
    }

    /**
     * The value is read from the scheduler's snapshot for the post's video id, and it falls back
     * to 0 when there is no snapshot.
     */
    fun getWatchedProgress(post: Post): Float = watchedVideoManager.getSnapshot(post.getVideoId())?.progress ?: 0.0f

    override fun createInitialState() = WTvHomeViewState()

    /**
     * Clears loading together with storing the error, so a failed load does not leave the spinner
     * showing.
     */
    internal fun setError(error: Throwable) =
        updateState { currentState.copy(loading = false, error = error) }

    private fun setLoading() =
        updateState { currentState.copy(loading = true) }

    private fun showHomeUi() =
        updateState { currentState.copy(loading = false, initialUiLoaded = true) }

    /**
     * Failures and nulls both become an empty list, which lets the second group update without
     * throwing.
     */
    private fun Result<List<Post>>.postsOrEmpty(): List<Post> = (this as? Result.Success)?.data.orEmpty()
}
