/*
 * Defines the navigation events emitted by the digicode history screen: open a given product, or
 * go back.
 */
package co.valmetro.tv.evlera.ui.my.media.screens.digicodehistory

import co.valmetro.tv.evlera.base.viewmodel.ViewModelContract
import co.valmetro.evlera.base.model.product.Product

sealed class DigicodeHistoryEvent : ViewModelContract {
    data class NavigateToProduct(val product: Product) : DigicodeHistoryEvent()
    object NavigateBack : DigicodeHistoryEvent()
}
