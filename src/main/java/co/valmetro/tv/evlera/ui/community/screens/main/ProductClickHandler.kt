package co.valmetro.tv.evlera.ui.community.screens.main

import co.valmetro.evlera.base.model.product.Product

/** Handles product clicks. */
internal class ProductClickHandler(
    private val onAction: (CommunityAction, Boolean) -> Unit
) {
    /** Handles a product click by navigating to the product. */
    fun onProductClick(product: Product) {
        // Passes false like the other navigation actions. Only preview requests pass true.
        onAction(CommunityAction.NavigateToProductEnd(product), false)
    }
}
