package co.valmetro.tv.evlera.ui.community.screens.main

import androidx.navigation.NavController
import co.valmetro.tv.evlera.navigation.navigateToCommunityAdminCategory
import co.valmetro.tv.evlera.navigation.navigateToCommunityContinueWatching
import co.valmetro.tv.evlera.navigation.navigateToCommunityPosts
import co.valmetro.tv.evlera.navigation.navigateToCommunityProducts
import co.valmetro.tv.evlera.navigation.navigateToPostEnd
import co.valmetro.tv.evlera.navigation.navigateToProductEnd

/**
 * Only Retry and the Navigate variants do anything here. Every other action reaches the else
 * branch and has no effect in this function.
 */
internal fun handleCommunityAction(navController: NavController, action: CommunityAction) {
    when (action) {
        is CommunityAction.Retry -> {
            // Retry reloads nothing itself; it only pops the controller back.
            navController.popBackStack()
        }
        is CommunityAction.NavigateToPosts -> {
            navigateToCommunityPosts(navController, action.communityId, action.type)
        }
        is CommunityAction.NavigateToProducts -> {
            navigateToCommunityProducts(navController, action.communityId)
        }
        is CommunityAction.NavigateToContinueWatching -> {
            navigateToCommunityContinueWatching(navController, action.communityId)
        }
        is CommunityAction.NavigateToPostEnd -> {
            navigateToPostEnd(navController, action.post)
        }
        is CommunityAction.NavigateToProductEnd -> {
            navigateToProductEnd(navController, action.product)
        }
        is CommunityAction.NavigateToAdminCategory -> {
            // The slot is passed on unchanged, so the admin category screen receives the whole
            // slot, not an id.
            navigateToCommunityAdminCategory(navController, action.slot)
        }
        else -> {}
    }
}
