package co.valmetro.tv.evlera.ui.my.media.screens.digicodehistory

import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import co.valmetro.tv.evlera.base.viewmodel.WTvBaseViewModel
import co.valmetro.tv.evlera.data.model.PurchaseHistoryItem
import co.valmetro.tv.evlera.domain.GetMePurchaseCouponUseCase
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.product.ProductDurationType
import co.valmetro.evlera.base.model.product.ProductExtension
import co.valmetro.evlera.base.model.purchase.PurchasedDigitalCode
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * My media > digital code history: the pages of the user's redeemed digital codes as history rows.
 * The screen's selections come back through uiAction/actions (DigicodeHistoryEvent).
 */
@HiltViewModel
class WTvDigiCodeHistoryViewModel @Inject constructor(
    getMePurchaseCouponUseCase: GetMePurchaseCouponUseCase,
) : WTvBaseViewModel<DigiCodeHistoryInitializer, DigicodeHistoryEvent>() {

    /** A failed load becomes empty paging data carrying its error, which the screen shows as its refresh error. */
    val pagingData: Flow<PagingData<PurchaseHistoryItem>> =
        getMePurchaseCouponUseCase(Unit)
            .map { result ->
                result.getThrow()?.let { PagingData.empty<PurchaseHistoryItem>(LoadStates(LoadState.Error(it), LoadState.NotLoading(true), LoadState.NotLoading(true))) }
                    ?: result.getOrThrow().map { it.toPurchaseHistoryItem() }
            }
            .cachedIn(viewModelScope)

    override fun createInitialState(): DigiCodeHistoryInitializer = DigiCodeHistoryInitializer.instance
}

/** The history row of a redeemed code: its product and the time it was redeemed. */
internal fun PurchasedDigitalCode.toPurchaseHistoryItem(): PurchaseHistoryItem {
    val product = product ?: Product()
    val option = product.extension?.options?.firstOrNull()
    return PurchaseHistoryItem(
        product = product,
        extension = product.extension ?: ProductExtension(),
        productId = product.productId,
        type = product.type,
        purchaseAtMs = extension?.purchaseAtMs ?: 0L,
        communityName = community?.communityName ?: product.community?.communityName.orEmpty(),
        durationType = option?.durationType ?: ProductDurationType.UNKNOWN,
        durationTypeName = option?.durationTypeName.orEmpty(),
    )
}
