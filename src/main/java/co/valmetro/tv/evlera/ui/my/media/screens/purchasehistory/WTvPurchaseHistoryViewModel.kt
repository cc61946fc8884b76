package co.valmetro.tv.evlera.ui.my.media.screens.purchasehistory

import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import co.valmetro.tv.evlera.base.viewmodel.WTvBaseViewModel
import co.valmetro.tv.evlera.data.model.PurchaseHistoryItem
import co.valmetro.tv.evlera.domain.GetMePurchaseProductUseCase
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.purchase.PurchasedProduct
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * My media > purchase history: the pages of the user's purchased products as history rows. The
 * screen's selections come back through uiAction/actions (PurchaseHistoryEvent).
 */
@HiltViewModel
class WTvPurchaseHistoryViewModel @Inject constructor(
    getMePurchaseProductUseCase: GetMePurchaseProductUseCase,
) : WTvBaseViewModel<PurchaseHistoryInitializer, PurchaseHistoryEvent>() {

    /** A failed load becomes empty paging data carrying its error, which the screen shows as its refresh error. */
    val pagingData: Flow<PagingData<PurchaseHistoryItem>> =
        getMePurchaseProductUseCase(Unit)
            .map { result ->
                result.getThrow()?.let { PagingData.empty<PurchaseHistoryItem>(LoadStates(LoadState.Error(it), LoadState.NotLoading(true), LoadState.NotLoading(true))) }
                    ?: result.getOrThrow().map { it.toPurchaseHistoryItem() }
            }
            .cachedIn(viewModelScope)

    override fun createInitialState(): PurchaseHistoryInitializer = PurchaseHistoryInitializer.instance
}

/** The history row of a purchase: the product with the times and duration of the purchase. */
internal fun PurchasedProduct.toPurchaseHistoryItem(): PurchaseHistoryItem {
    val product = product ?: Product()
    val option = product.extension?.options?.firstOrNull()
    return PurchaseHistoryItem(
        product = product,
        extension = product.extension ?: co.valmetro.evlera.base.model.product.ProductExtension(),
        productId = product.productId,
        type = product.type,
        statusUpdateAtMs = extension?.statusUpdateAtMs ?: 0L,
        expireAtMs = extension?.expireAtMs ?: 0L,
        purchaseAtMs = extension?.purchaseAtMs ?: 0L,
        communityName = community?.communityName ?: product.community?.communityName.orEmpty(),
        durationType = option?.durationType ?: co.valmetro.evlera.base.model.product.ProductDurationType.UNKNOWN,
        durationTypeName = option?.durationTypeName.orEmpty(),
    )
}
