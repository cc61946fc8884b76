/*
 * Builds the TV app's navigation host, which maps each route in WTvCommonScreens to its screen and
 * picks the start destination from the login flag. Every screen gets the same NavHostController,
 * so screens move between each other through it. After the host, a helper watches the controller's
 * back stack and writes the current route to the app logger. The two LogCurrentScreen overloads
 * split this work: one derives the route from back stack state, and the other only performs the
 * logging side effect.
 */
package co.valmetro.tv.evlera.navigation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.tv.evlera.ui.community.screens.category.WTvCommunityAdminCategoryScreen
import co.valmetro.tv.evlera.ui.community.screens.continuewatching.WTvCommunityContinueWatchingScreen
import co.valmetro.tv.evlera.ui.community.screens.main.WTvCommunityScreen
import co.valmetro.tv.evlera.ui.community.screens.posts.WTvCommunityPostGridScreen
import co.valmetro.tv.evlera.ui.community.screens.products.WTvCommunityProductGridScreen
import co.valmetro.tv.evlera.ui.login.ui.WTvLoginScreen
import co.valmetro.tv.evlera.ui.main.ui.WTvMainScreen
import co.valmetro.tv.evlera.ui.playback.WTvPlaybackScreen
import co.valmetro.tv.evlera.ui.product.end.WTvProductScreen
import co.valmetro.tv.evlera.ui.setting.ui.WTvSettingScreen

/**
 * The start route is chosen from isLoggedIn when the graph is built; for example, true starts on
 * MAIN.route and false starts on LOGIN.route.
 */
@Composable
fun WTvNavGraph(
    navController: NavHostController,
    isLoggedIn: Boolean,
) {
    NavHost(
        navController = navController,
        startDestination = if (isLoggedIn) WTvCommonScreens.MAIN.route else WTvCommonScreens.LOGIN.route,
    ) {
        composable(WTvCommonScreens.LOGIN.route) { entry ->
            WTvLoginScreen(navController)
        }
        composable(WTvCommonScreens.MAIN.route) { entry ->
            WTvMainScreen(rootNavController = navController)
        }
        composable(WTvCommonScreens.SETTING.route) { entry ->
            WTvSettingScreen(navController = navController)
        }
        composable(WTvCommonScreens.PLAYBACK.route) { entry ->
            WTvPlaybackScreen(navController = navController)
        }
        composable(WTvCommonScreens.PRODUCT_END.route) { entry ->
            WTvProductScreen(navController = navController)
        }
        composable(WTvCommonScreens.COMMUNITY.route) { entry ->
            WTvCommunityScreen(navController = navController)
        }
        composable(WTvCommonScreens.COMMUNITY_POSTS.route) { entry ->
            WTvCommunityPostGridScreen(navController = navController)
        }
        composable(WTvCommonScreens.COMMUNITY_PRODUCTS.route) { entry ->
            WTvCommunityProductGridScreen(navController = navController)
        }
        composable(WTvCommonScreens.COMMUNITY_CONTINUE_WATCHING.route) { entry ->
            WTvCommunityContinueWatchingScreen(navController = navController)
        }
        composable(WTvCommonScreens.COMMUNITY_ADMIN_CATEGORY.route) { entry ->
            WTvCommunityAdminCategoryScreen(navController = navController)
        }
        // This destination renders a fixed white label and does not receive the controller.
        composable(WTvCommonScreens.SAMPLE.route) {
            Text(text = "SAMPLE", color = Color.White)
        }
    }
    // Sits after NavHost in the same composable so it observes the same controller; it emits no
    // UI.
    LogCurrentScreen(navController = navController)
}

@Composable
private fun LogCurrentScreen(navController: NavHostController) {
    val currentBackStackEntry by navController.currentBackStackEntryAsState()
    // Falls back to the login screen name while no destination is on the back stack
    val currentRoute by remember {
        // derivedStateOf reads the back stack state inside its lambda, so this scope is notified
        // only when the resulting route string changes, not on every back stack update.
        derivedStateOf {
            currentBackStackEntry?.destination?.route ?: WTvCommonScreens.LOGIN.name
        }
    }
    // Passing a plain String lets Compose skip the inner overload when the route is unchanged.
    LogCurrentScreen(route = currentRoute)
}

@Composable
private fun LogCurrentScreen(route: String) {
    // SideEffect runs only after a composition is applied, so a discarded composition writes no
    // log line.
    SideEffect {
        AppGlobals.instance.logger.log("current route: $route")
    }
}
