/*
 * Shows the settings menu as a vertical TV list with one row per screen, wrapped in a FocusGroup
 * whose restorableFocus modifier is applied to each row.
 */
package co.valmetro.tv.evlera.ui.setting.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.tv.foundation.lazy.list.TvLazyColumn
import co.valmetro.tv.evlera.ui.setting.navigation.WTvSettingMenuScreens
import co.valmetro.tv.evlera.util.FocusGroup

@Composable
fun WTvSettingMainMenu(
    modifier: Modifier = Modifier,
    screenList: List<WTvSettingMenuScreens>,
    selectedSettingMenuScreen: String,
    focusRequesters: List<FocusRequester>,
    onMenuFocus: (WTvSettingMenuScreens) -> Unit,
    onMenuSelect: () -> Unit,
) {
    FocusGroup {
        TvLazyColumn(modifier = modifier) {
            // focusRequesters must have at least as many entries as screenList, because row index
            // reads focusRequesters[index].
            screenList.forEachIndexed { index, screen ->
                item {
                    // Keys the row's composition state to the screen's route rather than its
                    // position in the list.
                    key(screen.route()) {
                        // A row is selected when selectedSettingMenuScreen equals the screen's
                        // name, not its route.
                        WTvSettingMainMenuRow(
                            modifier = with(this@FocusGroup) {
                                Modifier
                                    .restorableFocus()
                                    .focusRequester(focusRequesters[index])
                            },
                            screen = screen,
                            selected = selectedSettingMenuScreen == screen.name,
                            onItemFocus = onMenuFocus,
                            onItemSelect = onMenuSelect,
                        )
                    }
                }
            }
        }
    }
}
