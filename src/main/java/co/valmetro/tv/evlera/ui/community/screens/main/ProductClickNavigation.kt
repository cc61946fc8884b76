/*
 * Turns a clicked product into a NavigateToProductEnd action sent through onAction, with pop false
 * so the current screen stays.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import co.valmetro.evlera.base.model.product.Product

internal class ProductClickNavigation(
    private val onAction: (CommunityAction, pop: Boolean) -> Unit,
) : (Product) -> Unit {
    override fun invoke(product: Product) {
        onAction(CommunityAction.NavigateToProductEnd(product), false)
    }
}
