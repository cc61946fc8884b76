/*
 * Products screen events: an Empty event, or NavigateToProductEnd carrying the product it targets.
 */
package co.valmetro.tv.evlera.ui.community.screens.products

import co.valmetro.tv.evlera.base.viewmodel.ViewModelContract
import co.valmetro.evlera.base.model.product.Product

/**
 * Products ui event
 */
sealed class ProductsUiEvent : ViewModelContract {
    object Empty : ProductsUiEvent()

    data class NavigateToProductEnd(val product: Product) : ProductsUiEvent()
}
