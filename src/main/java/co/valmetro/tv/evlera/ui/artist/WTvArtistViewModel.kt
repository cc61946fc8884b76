/*
 * View model for the artist screen: it loads three community lists (joined ones, up to five
 * recommended ones, and an unlimited list with the search filter) into one success state, runs
 * text searches whose results are merged into that state, and keeps two focus indexes as Compose
 * state. Every screen action arrives through the inherited `actions` flow and is dispatched by a
 * single collector. The init block starts that collector, then sends a `Back` action through
 * `uiActionWithDelay` with a delay argument of 500, which triggers the first load. Loads and
 * searches both write through `updateState`, so whichever finishes last decides the visible state.
 */
package co.valmetro.tv.evlera.ui.artist

import android.annotation.SuppressLint
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import co.valmetro.tv.evlera.base.viewmodel.WTvBaseViewModel
import co.valmetro.tv.evlera.domain.CommunitiesParameters
import co.valmetro.tv.evlera.domain.GetCommunitiesUseCase
import co.valmetro.tv.evlera.domain.GetJoinedCommunitiesUseCase
import co.valmetro.tv.evlera.domain.SearchCommunityUseCase
import co.valmetro.tv.evlera.ui.artist.model.WTvArtistScene
import co.valmetro.evlera.base.model.community.community.request.CommunityFilterType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@HiltViewModel
class WTvArtistViewModel @Inject constructor(
    private val joinedCommunitiesUseCase: GetJoinedCommunitiesUseCase,
    private val communitiesUseCase: GetCommunitiesUseCase,
    private val searchCommunityUseCase: SearchCommunityUseCase,
) : WTvBaseViewModel<ArtistUiState, ArtistEvent>() {
    /**
     * Starts on the MY_ARTIST scene's column; as Compose state, any composable reading it
     * recomposes when the saved index changes.
     */
    @SuppressLint("AutoboxingStateCreation")
    val currentColumnIndex = mutableStateOf(WTvArtistScene.MY_ARTIST.index)

    @SuppressLint("AutoboxingStateCreation")
    val backgroundRowIndex = mutableStateOf(0)
    /**
     * The screen shows loading until the first `Back` action has run `loadData`.
     */
    override fun createInitialState(): ArtistUiState = ArtistUiState.LoadingState

    init {
        // The collector is started before the delayed `Back` is sent, so that action reaches the
        // branch that calls `loadData`.
        observeStateFlows()
        uiActionWithDelay(
            ArtistEvent.Back,
            500
        )
    }

    private fun loadData() {
        viewModelScope.launch {
            updateState { ArtistUiState.LoadingState }
            // `combine` emits only after each of the three flows has produced a value, then again
            // whenever any of them emits. Each emission rebuilds a whole `SuccessState` from the
            // three lists alone, replacing the current state.
            combine(
                joinedCommunitiesUseCase(Unit),
                communitiesUseCase(
                    CommunitiesParameters(
                        limit = 5,
                        filterType = CommunityFilterType.RECOMMEND
                    )
                ),
                communitiesUseCase(
                    CommunitiesParameters(
                        limit = null,
                        filterType = CommunityFilterType.SEARCH
                    )
                )
            ) { mylist, recommandlist, alllist ->
                Triple(mylist, recommandlist, alllist)
            }.map {
                // A failed result throws here, and the `catch` below turns it into `ErrorState`;
                // the flow then completes, so no further list updates arrive from this load.
                val mylist = it.first.getOrThrow().data
                val recommandlist = it.second.getOrThrow().data
                val alllist = it.third.getOrThrow().data
                Triple(mylist, recommandlist, alllist)
            }.catch {
                updateState { ArtistUiState.ErrorState(it) }
            }.collect {
                updateState {
                    ArtistUiState.SuccessState(
                        myArtists = it.first.toImmutableList(),
                        recommandArtists = it.second.toImmutableList(),
                        allArtists = it.third.toImmutableList()
                    )
                }
            }
        }
    }

    private fun observeStateFlows() = viewModelScope.launch {
        // collectLatest cancels an unfinished handler when a new action arrives. The handlers only
        // launch coroutines in viewModelScope and return, so earlier loads keep running; a new
        // search cancels the previous one.
        actions.collectLatest { action ->
            when (action) {
                is ArtistEvent.Back -> {
                    loadData()
                }

                is ArtistEvent.Search -> {
                    searchArtist(query = action.query)
                }

                is ArtistEvent.SaveCurrentIndex -> {
                    saveCurrentColumnIndex(action.index)
                }

                is ArtistEvent.SaveBackgroundRowIndex -> {
                    saveBackgroundRowIndex(action.index)
                }

                // Opening a community is handled by the screen (it navigates), not here.
                else -> {}
            }
        }
    }

    /**
     * A no-op when the index is unchanged, so repeated focus events on the same row don't write
     * the state again.
     */
    private fun saveBackgroundRowIndex(index: Int) = viewModelScope.launch {
        if (backgroundRowIndex.value !== index) backgroundRowIndex.value = index
    }

    private fun saveCurrentColumnIndex(index: Int) = viewModelScope.launch {
        if (currentColumnIndex.value !== index) currentColumnIndex.value = index
    }

    private var searchJob: Job? = null

    private fun searchArtist(query: String) {
        // Only the latest query may write results: typing "ab" then "abc" cancels the "ab"
        // collection before it can overwrite the newer one.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            searchCommunityUseCase(query)
                .map {
                    it.getOrThrow().data
                }
                .catch {
                    // A search failure replaces the whole state, including any lists already
                    // loaded.
                    updateState { ArtistUiState.ErrorState(it) }
                }
                .collect {
                    // Read once into a local so the smart cast holds and `copy` keeps the three
                    // loaded lists. From a loading or error state, a new success state is built
                    // that holds only the search query and its results.
                    val currentState = currentState

                    if (currentState is ArtistUiState.SuccessState) {
                        updateState { currentState.copy(searchQuery = query, searchArtists = it.toImmutableList()) }
                    } else {
                        updateState { ArtistUiState.SuccessState(searchQuery = query, searchArtists = it.toImmutableList()) }
                    }
                }
        }
    }
}
