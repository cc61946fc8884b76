/*
 * Maps a navigation event to an action: a post event navigates to that post through the
 * NavController, and a dismiss event sets the dialog state to shown.
 */
package co.valmetro.tv.evlera.ui.product.end

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import co.valmetro.tv.evlera.navigation.navigateToPost

private suspend fun handleNavigationEvent(
    navController: NavController,
    showDialog: MutableState<Boolean>,
    event: NavigationEvent
) {
    // Any other NavigationEvent subtype falls to the else branch and is ignored.
    when (event) {
        is NavigationEvent.NavigateToPost -> navigateToPost(navController, event.post)

        is NavigationEvent.Dismiss -> {
            setDialogVisible(showDialog, true)
        }

        else -> Unit
    }
}
