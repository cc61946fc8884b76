/*
 * Holds the home screen's state as one immutable value: loading and error flags plus the post,
 * product and purchase rows, each defaulting to empty.
 */
package co.valmetro.tv.evlera.ui.home.ui

import androidx.paging.PagingData
import co.valmetro.tv.evlera.base.viewmodel.ViewModelCallback
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.purchase.PurchasedProduct
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

data class WTvHomeViewState(
    val loading: Boolean = false,
    val error: Throwable? = null,
    val initialUiLoaded: Boolean = false,
    val recentMediaList: List<Post> = emptyList(),
    val userHistoryList: List<Post> = emptyList(),
    val purchasedMediaList: Flow<PagingData<PurchasedProduct>> = flowOf(),
    val liveList: List<Post> = emptyList(),
    val endedLiveList: List<Post> = emptyList(),
    val recentMediaMyArtistList: List<Post> = emptyList(),
    val recentProductsList: List<Product> = emptyList(),
) : ViewModelCallback
