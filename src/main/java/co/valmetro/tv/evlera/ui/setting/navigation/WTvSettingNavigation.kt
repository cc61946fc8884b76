/*
 * Maps each setting menu entry to its sub-screen inside a NavHost driven by the caller's
 * controller, opening on the language screen. Every destination except app info gets the same view
 * model, so the sub-screens share its state. The two notice screens also share the caller's focus
 * requester, and each reports selection through its own callback.
 */
package co.valmetro.tv.evlera.ui.setting.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import co.valmetro.tv.evlera.ui.setting.WTvSettingViewModel
import co.valmetro.tv.evlera.ui.setting.ui.subscreen.WTvSettingArtistNoticeScreen
import co.valmetro.tv.evlera.ui.setting.ui.subscreen.WTvSettingAppInfoScreen
import co.valmetro.tv.evlera.ui.setting.ui.subscreen.WTvSettingLanguageScreen
import co.valmetro.tv.evlera.ui.setting.ui.subscreen.WTvSettingLogoutScreen
import co.valmetro.tv.evlera.ui.setting.ui.subscreen.WTvSettingPolicyScreen
import co.valmetro.tv.evlera.ui.setting.ui.subscreen.WTvSettingScreenSaverScreen
import co.valmetro.tv.evlera.ui.setting.ui.subscreen.WTvSettingServiceNoticeScreen

@Composable
@Suppress("ktlint:standard:function-naming")
internal fun WTvSettingNavigation(
    settingNavController: NavHostController,
    viewModel: WTvSettingViewModel,
    noticeListFocusRequester: FocusRequester,
    onArtistNoticeSelect: () -> Unit,
    onServiceNoticeSelect: () -> Unit,
) {
    // Destinations are registered under route() strings, so any navigate call on this controller
    // must use the same strings, for example "LANGUAGE".
    NavHost(settingNavController, WTvSettingMenuScreens.LANGUAGE.route()) {
        // The template adds nothing, since route() already returns the enum name as a String.
        composable("${WTvSettingMenuScreens.LANGUAGE.route()}") {
            WTvSettingLanguageScreen(viewModel)
        }

        composable("${WTvSettingMenuScreens.SCREEN_SAVER.route()}") {
            WTvSettingScreenSaverScreen(viewModel = viewModel)
        }

        // The artist and service notice screens receive the same FocusRequester but different
        // selection callbacks.
        composable("${WTvSettingMenuScreens.ARTIST_NOTICE.route()}") {
            WTvSettingArtistNoticeScreen(viewModel, noticeListFocusRequester, onArtistNoticeSelect)
        }

        composable("${WTvSettingMenuScreens.SERVICE_NOTICE.route()}") {
            WTvSettingServiceNoticeScreen(viewModel, noticeListFocusRequester, onServiceNoticeSelect)
        }

        composable("${WTvSettingMenuScreens.POLICY.route()}") {
            WTvSettingPolicyScreen(viewModel)
        }

        // App info takes no arguments, so it reads nothing from the shared view model here.
        composable("${WTvSettingMenuScreens.APP_INFO.route()}") {
            WTvSettingAppInfoScreen()
        }

        composable("${WTvSettingMenuScreens.LOGOUT.route()}") {
            WTvSettingLogoutScreen(viewModel)
        }
    }
}
