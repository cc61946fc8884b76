/*
 * Switches between the main tab screens in an inner NavHost driven by navController, opening on
 * home. Each screen is handed rootNavController, not navController, to reach destinations outside
 * this graph.
 */
package co.valmetro.tv.evlera.ui.main.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import co.valmetro.tv.evlera.navigation.WTvCommonScreens
import co.valmetro.tv.evlera.ui.artist.WTvArtistScreen
import co.valmetro.tv.evlera.ui.home.WTvHomeScreen
import co.valmetro.tv.evlera.ui.my.media.WTvMyMediaScreen

/**
 * Evlera 메인 네비게이션
 *
 * 다음 화면들로 구성됩니다.
 *
 * - 홈
 * - 아티스트
 * - 내미디어
 */
@Composable
fun WTvMainNavigation(
    rootNavController: NavHostController,
    navController: NavHostController,
    enabled: Boolean
) {
    // Routes come from WTvCommonScreens, so navController.navigate calls must use those same route
    // strings.
    NavHost(
        navController = navController,
        startDestination = WTvCommonScreens.HOME.route
    ) {
        composable(route = WTvCommonScreens.HOME.route) {
            // The caller's enabled flag becomes the home screen's isFocused.
            WTvHomeScreen(
                rootNavController = rootNavController,
                isFocused = enabled
            )
        }
        composable(route = WTvCommonScreens.ARTIST.route) {
            // Its navController parameter receives the root controller.
            WTvArtistScreen(
                navController = rootNavController
            )
        }
        composable(route = WTvCommonScreens.MY_MEDIA.route) {
            WTvMyMediaScreen(rootNavController = rootNavController)
        }
    }
}
