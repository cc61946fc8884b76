package co.valmetro.tv.evlera.ui.main.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import co.valmetro.tv.evlera.base.viewmodel.WTvSharedViewModel
import co.valmetro.tv.evlera.base.viewmodel.WTvUiAction
import co.valmetro.tv.evlera.base.viewmodel.WTvUiEvent
import co.valmetro.tv.evlera.extension.handleDPadKeyEvents
import co.valmetro.tv.evlera.extension.handleMediaKeyEvents
import co.valmetro.tv.evlera.navigation.WTvCommonScreens
import co.valmetro.tv.evlera.navigation.navigateToSetting
import co.valmetro.tv.evlera.ui.main.ui.navigation.WTvMainNavigation
import co.valmetro.evlera.common.ui.theme.EvleraColors
import kotlinx.coroutines.flow.collectLatest

/**
 * Per-screen state; focusRequesters is index-aligned with tabScreens, and selectedTabIndex indexes
 * both.
 */
private class WTvMainScreenState(
    val hiddenOffset: Int,
    val screenSaverShown: State<Boolean>,
    val navController: NavHostController,
    val tabScreens: List<WTvCommonScreens>,
    val focusRequesters: List<FocusRequester>,
    val navFocused: MutableState<Boolean>,
    val currentRoute: MutableState<String?>,
    val selectedTabIndex: State<Int>,
    val onTopNavigationTabSelect: (WTvCommonScreens) -> Unit,
    val onSettingFocus: () -> Unit,
)

@Composable
fun WTvMainScreen(
    model: WTvSharedViewModel = hiltViewModel(LocalContext.current as ComponentActivity),
    rootNavController: NavHostController,
) {
    val screenState = rememberWTvMainScreenState(model, rootNavController)

    LaunchedEffect(Unit) {
        // Mirrors every nested destination into currentRoute, so the highlighted tab follows
        // navigation done outside the top bar.
        screenState.navController.addOnDestinationChangedListener { _, destination, _ ->
            screenState.currentRoute.setStringState(destination.route)
        }
        // Focus goes to the selected tab at start only while the flow reports true.
        if (screenState.screenSaverShown.getBooleanState()) {
            runCatching {
                // runCatching absorbs an index of -1 and the exception requestFocus throws while
                // the requester is not yet attached to a composed tab.
                screenState.focusRequesters[screenState.selectedTabIndex.getIntState()].requestFocus()
            }
        }
    }

    LaunchedEffect(Unit) {
        // collectLatest drops unfinished handling of an older action when a newer one arrives.
        model.actions.collectLatest { action ->
            when (action) {
                is WTvUiAction.Next -> runCatching {
                    screenState.focusRequesters[screenState.selectedTabIndex.getIntState()].requestFocus()
                }
                else -> Unit
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(EvleraColors.background),
    ) {
        WTvMainNavigation(
            rootNavController = rootNavController,
            navController = screenState.navController,
            enabled = screenState.navFocused.getMutableBoolean(),
        )
        // BACK goes back a tab (the tabs' history) with the focus on the shown screen's tab. The top bar's group gives
        // the focus back to the tab focused last, and a focused tab selects its screen: left on the tab just left,
        // focus falling out of the screen left (or Next's request for the tab shown) would land there and select it
        // again. So the tab left takes the focus (also from its content), the history goes back, and the tab shown
        // takes it.
        BackHandler(screenState.navController.previousBackStackEntry != null) {
            runCatching { screenState.focusRequesters[screenState.selectedTabIndex.value].requestFocus() }
            screenState.navController.popBackStack()
            runCatching { screenState.focusRequesters[screenState.selectedTabIndex.value].requestFocus() }
        }
        // Over the close-app popup BACK leaves the app (it is handed on past the tab history, which it would pop under
        // the popup); registered after the tabs' NavHost, it goes first.
        val closeAppPopupShown = model.state.collectAsStateWithLifecycle().value.popupType is WTvUiEvent.Idle
        val activity = LocalContext.current as ComponentActivity
        BackHandler(closeAppPopupShown) { activity.finish() }
        WTvMainTopBar(
            modifier = mainTopBarModifier(screenState, model),
            tabList = screenState.tabScreens,
            focusRequesters = screenState.focusRequesters,
            selectedIndex = screenState.selectedTabIndex.value,
            onTabSelect = screenState.onTopNavigationTabSelect,
            onSettingFocus = screenState.onSettingFocus,
            onExit = { model.uiAction(WTvUiAction.Exit) },
        )
    }
}

@Composable
private fun rememberWTvMainScreenState(
    model: WTvSharedViewModel,
    rootNavController: NavHostController,
): WTvMainScreenState {
    val screenSaverShown = model.screenSaverShownFlow.collectAsStateWithLifecycle()
    val navController = rememberNavController()
    val tabScreens = WTvCommonScreens.values().filter { it.isTabItem }
    // Sized once, which holds because the tab list comes from fixed enum values.
    val focusRequesters = remember { List(tabScreens.size) { FocusRequester() } }
    val navFocused = remember { mutableStateOf(false) }
    val currentRoute = remember { mutableStateOf<String?>(null) }
    // Keyed on the current route, so a new derivedStateOf is built whenever the route changes.
    val selectedTabIndex = remember(currentRoute.getStringState()) {
        derivedStateOf {
            val route = currentRoute.getStringState()
            // valueOf requires each destination route to equal a WTvCommonScreens constant name,
            // or it throws. A screen that is not a tab item gives indexOf -1; a null route falls
            // back to the first tab.
            if (route != null) tabScreens.indexOf(WTvCommonScreens.valueOf(route)) else 0
        }
    }

    return WTvMainScreenState(
        hiddenOffset = with(LocalDensity.current) { (-100).dp.toPx().toInt() },
        screenSaverShown = screenSaverShown,
        navController = navController,
        tabScreens = tabScreens,
        focusRequesters = focusRequesters,
        navFocused = navFocused,
        currentRoute = currentRoute,
        selectedTabIndex = selectedTabIndex,
        onTopNavigationTabSelect = { screen ->
            if (screen.route == WTvCommonScreens.SETTING.route) {
                // Setting opens on the root graph, leaving the nested main graph.
                rootNavController.navigateToSetting()
            } else if (screen.route != navController.currentDestination?.route) {
                // The current tab, focused again (a popup closed), keeps its screen: navigating to it,
                // even single-top, composes the screen anew.
                navController.navigate(screen.route) {
                    // Re-selecting the current tab does not stack a second copy of its
                    // destination.
                    launchSingleTop = true
                }
            }
        },
        onSettingFocus = { currentRoute.setStringState(WTvCommonScreens.SETTING.route) },
    )
}

@Composable
private fun mainTopBarModifier(state: WTvMainScreenState, model: WTvSharedViewModel): Modifier =
    Modifier
        .height(100.dp)
        .background(
            Brush.verticalGradient(
                colors = listOf(
                    EvleraColors.gradientStart,
                    EvleraColors.gradientEnd,
                ),
            ),
        )
        .alpha(if (state.navFocused.getMutableBoolean()) 1f else 0.4f)
        .onFocusChanged { state.navFocused.setBooleanState(it.isFocused) }
        .offset { IntOffset(x = 0, y = state.topBarOffset()) }
        .mainTopBarKeyEvents(state, model, LocalFocusManager.current)

// The top bar is moved out of view unless the flow reports it as shown.
private fun WTvMainScreenState.topBarOffset(): Int = if (screenSaverShown.getBooleanState()) 0 else hiddenOffset

private fun Modifier.mainTopBarKeyEvents(state: WTvMainScreenState, model: WTvSharedViewModel, focusManager: FocusManager): Modifier =
    handleDPadKeyEvents(
        onDown = {
            // Elsewhere than Home the focus moves down into the screen, as a tab's select moves it.
            if (state.selectedTabIndex.getIntState() != 0 && !focusManager.moveFocus(FocusDirection.Down)) {
                model.uiAction(WTvUiAction.Exit)
            }
            true
        },
        onBack = {
            model.uiAction(WTvUiAction.Exit)
            // At the tab history's start (Home: no screen takes the Exit) the app is left through the close-app popup;
            // elsewhere BACK is handed on, and the tabs' history goes back a tab.
            if (state.navController.previousBackStackEntry == null) model.uiAction(WTvUiAction.Pause)
            state.navController.previousBackStackEntry == null
        },
    ).handleMediaKeyEvents(
        onPrevious = { model.uiAction(WTvUiAction.Pause) },
    )

private fun MutableState<Boolean>.getMutableBoolean(): Boolean = value

private fun MutableState<Boolean>.setBooleanState(value: Boolean) {
    this.value = value
}

private fun MutableState<String?>.getStringState(): String? = value

private fun MutableState<String?>.setStringState(value: String?) {
    this.value = value
}

private fun State<Boolean>.getBooleanState(): Boolean = value

private fun State<Int>.getIntState(): Int = value
