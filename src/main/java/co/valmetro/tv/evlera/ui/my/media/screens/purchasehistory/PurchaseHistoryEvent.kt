/*
 * Defines the navigation events emitted by the purchase history screen: open a given product, or
 * go back.
 */
package co.valmetro.tv.evlera.ui.my.media.screens.purchasehistory

import co.valmetro.tv.evlera.base.viewmodel.ViewModelContract
import co.valmetro.evlera.base.model.product.Product

sealed class PurchaseHistoryEvent : ViewModelContract {
    data class NavigateToProduct(val product: Product) : PurchaseHistoryEvent()
    object NavigateBack : PurchaseHistoryEvent()
}
