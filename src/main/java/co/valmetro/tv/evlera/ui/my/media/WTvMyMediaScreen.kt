/*
 * Lays out a side menu and an inner navigation host in one row, each inner screen reached through
 * its own animated nav controller. A menu selection navigates that controller, and the
 * controller's current route flows back to the menu as its selected item. The menu fills a shared
 * map of focus requesters, and an Exit action from the activity-scoped shared view model uses that
 * map to move focus back to the menu.
 */
package co.valmetro.tv.evlera.ui.my.media

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import co.valmetro.tv.evlera.base.viewmodel.WTvSharedViewModel
import co.valmetro.tv.evlera.base.viewmodel.WTvUiAction
import co.valmetro.tv.evlera.extension.handleDPadKeyEvents
import co.valmetro.tv.evlera.ui.my.media.navigation.WTvMyMediaScreenNavigation
import co.valmetro.tv.evlera.ui.my.media.navigation.WTvMyMediaScreens
import kotlinx.coroutines.flow.collectLatest

val topPadding = 100.dp

@OptIn(ExperimentalComposeUiApi::class, androidx.compose.animation.ExperimentalAnimationApi::class)
@Composable
fun WTvMyMediaScreen(
    rootNavController: NavHostController,
    model: WTvSharedViewModel = hiltViewModel(LocalContext.current as ComponentActivity)
) {
    val navController = rememberAnimatedNavController()
    var isFocused by remember { mutableStateOf(false) }
    // Remembered so the requesters survive recomposition; the menu fills it, and only key 0 is
    // read here.
    val menuFocusRequesters = remember { mutableMapOf<Int, FocusRequester>() }
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = navBackStackEntry?.destination?.route
    // Recomputed only when currentRoute changes, so it matches that route; it is null until the
    // inner graph shows a destination.
    val selectedRoute = remember(currentRoute) { navBackStackEntry?.destination?.route }
    val focusManager = LocalFocusManager.current
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(top = topPadding)) {
        // On the right key, focus exits the menu (the menu's group gives it back to its item) and the
        // key is handed on, so the focus search moves it into the screen on the right.
        WTvMyMediaMenu(
            modifier = Modifier
                .fillMaxHeight()
                .handleDPadKeyEvents(onRight = {
                    if (selectedRoute == WTvMyMediaScreens.values()[0].name) {
                        // The flag is cleared only while the first menu entry's route is showing.
                        isFocused = false
                    }
                    focusManager.moveFocus(FocusDirection.Exit)
                    false
                }),
            menuFocusRequesters = menuFocusRequesters,
            selectedMenu = selectedRoute,
            onMenuSelected = {
                isFocused = true
                if (selectedRoute != it.name) {
                    // The guard keeps a repeated tap on the current item from stacking a second
                    // copy of that route.
                    navController.navigate(it.name)
                }
            }
        )

        // Both controllers go in; the inner screens are hosted on navController.
        WTvMyMediaScreenNavigation(rootNavController, navController)
    }

    // Keyed on Unit, so collection starts once on entering composition and stops when the screen
    // leaves it.
    LaunchedEffect(Unit) {
        model.actions.collectLatest {
            if (it is WTvUiAction.Exit)
                // Exit 액션 시 첫 번째 메뉴 아이템으로 포커스를 되돌림.
                    runCatching {
                        // The safe call skips when no requester is registered for key 0, and
                        // runCatching absorbs the exception requestFocus throws if that requester
                        // is not attached.
                        menuFocusRequesters[0]?.requestFocus()
                    }
        }
    }
}
