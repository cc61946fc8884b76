/*
 * Sends a NavigateToProducts action for communityId through onAction.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

/** Handles product navigation. */
internal class ProductNavigateHandler(
    private val onAction: (CommunityAction, Boolean) -> Unit,
    private val communityId: Long
) {
    /** Navigates to products. */
    fun navigateToProducts() {
        // Passes false, like every navigation action; only preview requests pass true.
        onAction(CommunityAction.NavigateToProducts(communityId), false)
    }
}
