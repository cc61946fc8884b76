/*
 * Wraps a media category slot as a no-argument callback that dispatches NavigateToAdminCategory
 * for it, passing false for pop.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import co.valmetro.evlera.base.model.community.community.media.MediaCategorySlot

internal class AdminCategoryNavigation(
    private val onAction: (CommunityAction, pop: Boolean) -> Unit,
    private val slot: MediaCategorySlot,
) : () -> Unit {
    override fun invoke() {
        onAction(CommunityAction.NavigateToAdminCategory(slot), false)
    }
}
