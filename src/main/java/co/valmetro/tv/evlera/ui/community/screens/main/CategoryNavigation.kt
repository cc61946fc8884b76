/*
 * Binds a media category slot into a no-argument callback that dispatches NavigateToAdminCategory
 * for that slot, with pop set to false.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import co.valmetro.evlera.base.model.community.community.media.MediaCategorySlot

internal class CategoryNavigation(
    private val onAction: (CommunityAction, pop: Boolean) -> Unit,
    private val slot: MediaCategorySlot,
) : () -> Unit {
    override fun invoke() {
        onAction(CommunityAction.NavigateToAdminCategory(slot), false)
    }
}
