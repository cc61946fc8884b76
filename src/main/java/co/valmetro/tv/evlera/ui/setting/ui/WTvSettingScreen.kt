package co.valmetro.tv.evlera.ui.setting.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import co.valmetro.tv.evlera.compose.WTvLoadingView
import co.valmetro.tv.evlera.extension.handleDPadKeyEvents
import co.valmetro.tv.evlera.ui.setting.WTvSettingViewModel
import co.valmetro.tv.evlera.ui.setting.navigation.WTvSettingMenuScreens
import co.valmetro.tv.evlera.ui.setting.navigation.WTvSettingNavigation

/**
 * The settings (SETTING): the menu on the left; focusing a menu entry shows its sub-screen on the
 * right (WTvSettingNavigation) and loads its data, selecting it moves focus into the sub-screen.
 * Back leaves the settings.
 */
@Composable
fun WTvSettingScreen(
    navController: NavController,
    viewModel: WTvSettingViewModel = hiltViewModel(),
) {
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    val settingNavController = rememberNavController()
    val focusManager = LocalFocusManager.current
    val screens = uiState.settingMenuList
    val focusRequesters = remember(screens) { List(screens.size) { FocusRequester() } }
    val noticeListFocusRequester = remember { FocusRequester() }
    var selectedScreen by rememberSaveable { mutableStateOf(WTvSettingMenuScreens.LANGUAGE.name) }
    val moveIntoSubScreen: () -> Unit = { focusManager.moveFocus(FocusDirection.Right) }

    Row(
        modifier = Modifier
            .fillMaxSize()
            .handleDPadKeyEvents(onBack = { navController.popBackStack(); true }),
    ) {
        WTvSettingMainMenu(
            modifier = Modifier.width(300.dp).fillMaxHeight(),
            screenList = screens,
            selectedSettingMenuScreen = selectedScreen,
            focusRequesters = focusRequesters,
            onMenuFocus = { screen ->
                if (selectedScreen != screen.name) {
                    selectedScreen = screen.name
                    settingNavController.navigate(screen.route()) {
                        popUpTo(WTvSettingMenuScreens.LANGUAGE.route())
                        launchSingleTop = true
                    }
                }
                viewModel.onSelectedSettingMenuScreenChanged(screen.name)
            },
            onMenuSelect = moveIntoSubScreen,
        )
        Box(modifier = Modifier.weight(1f).fillMaxHeight()) {
            WTvSettingNavigation(
                settingNavController = settingNavController,
                viewModel = viewModel,
                noticeListFocusRequester = noticeListFocusRequester,
                onArtistNoticeSelect = { noticeListFocusRequester.requestFocus() },
                onServiceNoticeSelect = { noticeListFocusRequester.requestFocus() },
            )
            if (uiState.loading) WTvLoadingView(modifier = Modifier.fillMaxSize())
        }
    }
}
