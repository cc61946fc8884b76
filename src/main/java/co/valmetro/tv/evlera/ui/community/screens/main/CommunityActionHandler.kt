/*
 * Maps community screen actions onto navigation. Each navigation action passes its payload to one
 * NavController extension, Retry pops the back stack, and any other action is ignored.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import androidx.navigation.NavController
import co.valmetro.tv.evlera.navigation.navigateToCommunityAdminCategory
import co.valmetro.tv.evlera.navigation.navigateToCommunityContinueWatching
import co.valmetro.tv.evlera.navigation.navigateToCommunityPosts
import co.valmetro.tv.evlera.navigation.navigateToCommunityProducts
import co.valmetro.tv.evlera.navigation.navigateToPlayback
import co.valmetro.tv.evlera.navigation.navigateToProductEnd

internal fun handleCommunityAction(navController: NavController, action: CommunityAction) {
    // The when is a statement with an else branch, so a new CommunityAction subtype compiles
    // without a case here and does nothing until one is added.
    when (action) {
        is CommunityAction.Retry -> {
            // Retry reloads nothing itself; it only pops the controller back.
            navController.popBackStack()
        }
        is CommunityAction.NavigateToPosts -> {
            navController.navigateToCommunityPosts(action.communityId, action.type)
        }
        is CommunityAction.NavigateToProducts -> {
            navController.navigateToCommunityProducts(action.communityId)
        }
        is CommunityAction.NavigateToContinueWatching -> {
            navController.navigateToCommunityContinueWatching(action.communityId)
        }
        is CommunityAction.NavigateToPostEnd -> {
            // NavigateToPostEnd goes to playback with the whole Post, whereas the routes above
            // take only a community id.
            navController.navigateToPlayback(action.post)
        }
        is CommunityAction.NavigateToProductEnd -> {
            navController.navigateToProductEnd(action.product)
        }
        is CommunityAction.NavigateToAdminCategory -> {
            navController.navigateToCommunityAdminCategory(action.slot)
        }
        else -> {}
    }
}
