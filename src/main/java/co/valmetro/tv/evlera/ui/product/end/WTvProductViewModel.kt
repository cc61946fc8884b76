package co.valmetro.tv.evlera.ui.product.end

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.paging.cachedIn
import co.valmetro.tv.evlera.domain.GetCommunityProductUseCase
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.product.Product
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map

/**
 * The product end screen: the product handed over by navigateToProductEnd ("product") and the
 * pages of its videos.
 */
@HiltViewModel
class WTvProductViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    useCase: GetCommunityProductUseCase,
) : ViewModel() {
    val product: Product = savedStateHandle.get<Product>("product") ?: Product()

    /** A failed load becomes empty paging data carrying its error; an unknown product has no videos. */
    val posts: Flow<PagingData<Post>> =
        if (product.productId.isEmpty()) emptyFlow()
        else useCase(product.productId).map { result ->
            result.getThrow()?.let { PagingData.empty<Post>(LoadStates(LoadState.Error(it), LoadState.NotLoading(true), LoadState.NotLoading(true))) } ?: result.getOrThrow()
        }.cachedIn(viewModelScope)
}
