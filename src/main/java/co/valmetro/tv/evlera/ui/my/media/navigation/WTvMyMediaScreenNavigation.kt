/*
 * Builds the inner navigation graph for the My Media section. It is driven by navController and
 * opens on the continue-watching screen, with one route per WTvMyMediaScreens entry. Each screen
 * gets rootNavController instead of navController, so it can navigate through the outer graph
 * rather than only among these three screens.
 */
package co.valmetro.tv.evlera.ui.my.media.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.UiComposable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import co.valmetro.tv.evlera.ui.my.media.screens.continuewatching.WTvContinueWatchingScreen
import co.valmetro.tv.evlera.ui.my.media.screens.digicodehistory.WTvDigiCodeHistoryScreen
import co.valmetro.tv.evlera.ui.my.media.screens.purchasehistory.WTvPurchaseHistoryScreen

@UiComposable
@Composable
fun WTvMyMediaScreenNavigation(
    rootNavController: NavHostController,
    navController: NavHostController,
) {
    // Routes come from getName(), which returns the enum constant's name. Renaming a constant
    // therefore changes its route string, and navigating to any other string finds no destination.
    NavHost(
        navController = navController,
        startDestination = WTvMyMediaScreens.CONTINUE_WATCHING.getName(),
        builder = {
            composable(WTvMyMediaScreens.CONTINUE_WATCHING.getName()) {
                WTvContinueWatchingScreen(rootNavController = rootNavController)
            }

            composable(WTvMyMediaScreens.PURCHASE_HISTORY.getName()) {
                WTvPurchaseHistoryScreen(rootNavController = rootNavController)
            }

            composable(WTvMyMediaScreens.DIGI_CODE_HISTORY.getName()) {
                WTvDigiCodeHistoryScreen(rootNavController = rootNavController)
            }
        },
    )
}
