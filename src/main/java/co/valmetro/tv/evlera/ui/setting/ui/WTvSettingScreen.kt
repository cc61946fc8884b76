/*
 * Builds the settings screen from WTvSettingViewModel's state: a 300dp menu on the left and, on
 * the right, a nested navigation whose destination follows the focused menu entry. The screen
 * keeps its own saved selectedScreen name so that refocusing an entry does not navigate again,
 * while the view model still hears of every focus. While a notice detail is shown, the outer D-pad
 * handler holds the direction and Enter keys, and Back goes to the view model instead of popping
 * the outer navController. WTvSettingNoticeDetail draws that detail from the state's noticeDetail
 * and QR bitmap.
 */
package co.valmetro.tv.evlera.ui.setting.ui

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import androidx.tv.material3.Text
import co.valmetro.evlera.base.android.util.format.DisplayFormatUtil
import co.valmetro.evlera.base.model.community.community.notice.Notice
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.tv.evlera.compose.WTvSpacer
import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.tv.evlera.compose.WTvLoadingView
import co.valmetro.tv.evlera.extension.handleDPadKeyEvents
import co.valmetro.tv.evlera.ui.setting.SettingEvent
import co.valmetro.tv.evlera.ui.setting.WTvSettingViewModel
import co.valmetro.tv.evlera.ui.setting.navigation.WTvSettingMenuScreens
import co.valmetro.tv.evlera.ui.setting.navigation.WTvSettingNavigation

/**
 * The settings (SETTING): the menu on the left; focusing a menu entry shows its sub-screen on the
 * right (WTvSettingNavigation) and loads its data, selecting it moves focus into the sub-screen.
 * A selected notice's detail shows over the sub-screen; meanwhile the screen holds the remote's keys
 * (the focus stays on the notice) and Back closes the detail. Else Back leaves the settings.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun WTvSettingScreen(
    navController: NavController,
    viewModel: WTvSettingViewModel = hiltViewModel(),
) {
    // uiState is read through its State, so the key lambdas below see the state current when a key
    // arrives, not when they were created.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // A separate controller for the right pane; its back stack is apart from navController, which
    // this screen pops only on Back.
    val settingNavController = rememberNavController()
    val focusManager = LocalFocusManager.current
    val screens = uiState.settingMenuList
    // Keyed on screens, so a changed menu list gets a fresh requester for each entry, in the same
    // order as screens.
    val focusRequesters = remember(screens) { List(screens.size) { FocusRequester() } }
    val noticeListFocusRequester = remember { FocusRequester() }
    // Holds the enum name, a String, so rememberSaveable can save it without a custom saver; it
    // starts at LANGUAGE, the same entry used as the popUpTo target below.
    var selectedScreen by rememberSaveable { mutableStateOf(WTvSettingMenuScreens.LANGUAGE.name) }
    // Moves focus one step right from the focused menu entry; this relies on the pane lying to the
    // right of the menu in this Row.
    val moveIntoSubScreen: () -> Unit = { focusManager.moveFocus(FocusDirection.Right) }

    // Each direction and Enter lambda returns uiState.showNoticeDetail, so those keys are held
    // only while the detail is shown; Back returns true in both branches.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .handleDPadKeyEvents(
                onLeft = { uiState.showNoticeDetail },
                onRight = { uiState.showNoticeDetail },
                onUp = { uiState.showNoticeDetail },
                onDown = { uiState.showNoticeDetail },
                onEnter = { uiState.showNoticeDetail },
                onBack = {
                    if (uiState.showNoticeDetail) viewModel.uiAction(SettingEvent.Back) else navController.popBackStack()
                    true
                },
            ),
    ) {
        // onMenuFocus reports every focus to the view model, even a repeat of the same entry, but
        // changes the pane only when the entry differs.
        WTvSettingMainMenu(
            modifier = Modifier.width(300.dp).fillMaxHeight(),
            screenList = screens,
            selectedSettingMenuScreen = selectedScreen,
            focusRequesters = focusRequesters,
            onMenuFocus = { screen ->
                if (selectedScreen != screen.name) {
                    // Reached only when the focused entry differs from the saved one, so moving
                    // focus back onto the current entry pushes nothing.
                    selectedScreen = screen.name
                    settingNavController.navigate(screen.route()) {
                        // With LANGUAGE on the back stack, each move pops down to it before
                        // pushing the new route. Focusing entries A, B and C in turn therefore
                        // leaves only LANGUAGE then C, and launchSingleTop avoids a second copy of
                        // a route already on top.
                        popUpTo(WTvSettingMenuScreens.LANGUAGE.route())
                        launchSingleTop = true
                    }
                }
                viewModel.onSelectedSettingMenuScreenChanged(screen.name)
            },
            onMenuSelect = moveIntoSubScreen,
        )
        Box(modifier = Modifier.weight(1f).fillMaxHeight()) {
            // Both notice selections only ask the focus manager for FocusDirection.Exit; whether
            // the detail shows comes from uiState below, not from these callbacks.
            WTvSettingNavigation(
                settingNavController = settingNavController,
                viewModel = viewModel,
                noticeListFocusRequester = noticeListFocusRequester,
                onArtistNoticeSelect = { focusManager.moveFocus(FocusDirection.Exit) },
                onServiceNoticeSelect = { focusManager.moveFocus(FocusDirection.Exit) },
            )
            // Drawn after the navigation in the same Box, so the loading view covers the pane; the
            // detail, drawn last, covers both.
            if (uiState.loading) WTvLoadingView(modifier = Modifier.fillMaxSize())
            // With showNoticeDetail true but a null noticeDetail nothing is drawn here, while the
            // key handler above still holds the keys.
            if (uiState.showNoticeDetail) uiState.noticeDetail?.let { WTvSettingNoticeDetail(it, uiState.noticeQrCodeBitmap) }
        }
    }
}

/** A notice's title, date and body, with the view state's QR code bitmap. */
@Composable
private fun WTvSettingNoticeDetail(notice: Notice, qrCode: Bitmap) {
    // The opaque background filling the pane hides the sub-screen drawn beneath it in the same
    // Box.
    Column(modifier = Modifier.fillMaxSize().background(EvleraColors.Gray1000()).padding(start = 40.dp, top = 100.dp, end = 40.dp)) {
        Text(text = notice.title, style = getWDSTvTypography().title, color = EvleraColors.textPrimary())
        WTvSpacer(8.dp)
        Text(text = DisplayFormatUtil.formatDateDotted(notice.publishAt), style = getWDSTvTypography().caption, color = EvleraColors.textSecondary())
        WTvSpacer(24.dp)
        Text(text = notice.body, style = getWDSTvTypography().body, color = EvleraColors.textPrimary())
        WTvSpacer(24.dp)
        // A null contentDescription leaves the QR image out of accessibility; it is drawn at 120dp
        // whatever the bitmap's pixel size.
        Image(bitmap = qrCode.asImageBitmap(), contentDescription = null, modifier = Modifier.size(120.dp))
    }
}
