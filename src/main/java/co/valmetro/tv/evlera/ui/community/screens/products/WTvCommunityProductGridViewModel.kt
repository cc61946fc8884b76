/*
 * Builds the cached paging stream of the community's recommended products and carries one-shot UI
 * events to the screen, in the same way as the posts grid. Unlike there, the error page leaves
 * prepend and append as NotLoading with endOfPaginationReached false.
 */
package co.valmetro.tv.evlera.ui.community.screens.products

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.paging.cachedIn
import co.valmetro.tv.evlera.domain.GetCommunityRecomMediaPostsPagingDataUseCase
import co.valmetro.evlera.base.model.product.Product
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The grid of a community's recommended media products (COMMUNITY_PRODUCTS) for the community that
 * navigateToCommunityProducts names ("communityId").
 */
@HiltViewModel
class WTvCommunityProductGridViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    recomMediaPostsUseCase: GetCommunityRecomMediaPostsPagingDataUseCase,
) : ViewModel() {
    /**
     * A missing id falls back to 0L, which is passed to the use case as is.
     */
    private val communityId: Long = savedStateHandle.get<Long>("communityId") ?: 0L

    /** A failed load becomes an empty page carrying its error, which the grid shows as its refresh error. */
    val pages: Flow<PagingData<Product>> =
        recomMediaPostsUseCase(communityId).map { result ->
            result.getThrow()?.let { e ->
                PagingData.empty<Product>(
                    LoadStates(
                        refresh = LoadState.Error(e),
                        prepend = LoadState.NotLoading(false),
                        append = LoadState.NotLoading(false),
                    )
                )
            } ?: result.getOrThrow()
        }.cachedIn(viewModelScope)

    /**
     * The flow has no replay or buffer, so an event emitted while nothing collects is lost.
     */
    private val eventFlow = MutableSharedFlow<ProductsUiEvent>()
    val events: SharedFlow<ProductsUiEvent> = eventFlow.asSharedFlow()

    /**
     * Each event is emitted in its own coroutine, so a caller does not have to suspend.
     */
    val onEvent: (ProductsUiEvent) -> Unit = { event -> viewModelScope.launch { eventFlow.emit(event) } }
}
