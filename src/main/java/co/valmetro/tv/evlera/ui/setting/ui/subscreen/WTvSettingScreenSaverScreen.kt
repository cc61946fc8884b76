/*
 * Shows the screen-saver settings as two side-by-side columns for remote navigation. The left
 * column lists screen-saver entries and the right column lists timer durations, both read from the
 * view model's screenSaverState. Focusing a left entry records its type name, which drives the
 * left highlight while focus stays anywhere in the row. Selecting EXECUTE sends Play to the shared
 * view model. Picking a timer sends a ScreenSaverTimer event to the settings view model, whose new
 * state then moves the selected mark.
 */
package co.valmetro.tv.evlera.ui.setting.ui.subscreen

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.foundation.lazy.list.TvLazyColumn
import co.valmetro.tv.evlera.base.viewmodel.WTvSharedViewModel
import co.valmetro.tv.evlera.base.viewmodel.WTvUiAction
import co.valmetro.tv.evlera.ui.setting.R
import co.valmetro.tv.evlera.ui.setting.SettingEvent
import co.valmetro.tv.evlera.ui.setting.WTvSettingViewModel
import co.valmetro.tv.evlera.ui.setting.data.WTvScreenSaverType
import co.valmetro.tv.evlera.ui.setting.ui.common.WTvSettingSubMenuText
import co.valmetro.tv.evlera.ui.setting.ui.common.WTvSettingSubMenuTextWithSelectedIcon
import co.valmetro.tv.evlera.util.FocusGroup
import co.valmetro.tv.evlera.ui.setting.data.SettingItem

/**
 * The default model is resolved with the hosting activity as owner, so other screens in that
 * activity get the same instance. This requires the local context to be a ComponentActivity.
 */
@Composable
fun WTvSettingScreenSaverScreen(
    viewModel: WTvSettingViewModel,
    model: WTvSharedViewModel = hiltViewModel<WTvSharedViewModel>(LocalContext.current as ComponentActivity),
) {
    val focusManager = LocalFocusManager.current

    // Collected with lifecycle awareness, so collection pauses while the lifecycle is below
    // STARTED. Each new state value recomposes the screen.
    val screenSaverState by viewModel.screenSaverState.collectAsStateWithLifecycle()
    val screenSaverList = screenSaverState.screenSaverList
    val screenSaverTimerList = screenSaverState.screenSaverTimerList
    // The chosen timer, compared exactly with each option's millis to decide which option shows
    // the selected icon.
    val screenSaverTimerInMillis = screenSaverState.screenSaverTimerInMillis

    // Type name of the last focused left entry. It stays null until an entry gains focus, so
    // nothing is highlighted at first.
    var name by remember { mutableStateOf<String?>(null) }
    var isListFocused by remember { mutableStateOf(false) }

    // hasFocus is true while any descendant in either column holds focus. For example, with focus
    // on TIMER, pressing RIGHT keeps name as TIMER and isListFocused true, so TIMER stays
    // highlighted beside the timer list; leaving the row clears the highlight.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .onFocusChanged { isListFocused = it.hasFocus }
    ) {
        // Each column is its own FocusGroup, and every item in it uses restorableFocus.
        FocusGroup {
            TvLazyColumn(
                modifier = Modifier
                    .width(265.dp)
                    .padding(top = 100.dp)
            ) {
                screenSaverList.forEach { screenSaverItem ->
                    item {
                        // Keyed by type so each entry keeps its composition identity if the list
                        // order changes.
                        key(screenSaverItem.type) {
                            WTvSettingSubMenuText(
                                modifier = Modifier.restorableFocus(),
                                item = screenSaverItem,
                                itemText = stringResource(screenSaverItem.labelResId),
                                isSelected = screenSaverItem.type.name == name && isListFocused,
                                onItemFocus = { name = (it as SettingItem.TimerItem).type.name },
                                onItemSelect = {
                                    when ((it as SettingItem.TimerItem).type) {
                                        // Selecting the timer entry moves focus right, as RIGHT
                                        // does, to the timer column declared below. Changing the
                                        // group order changes where focus lands.
                                        WTvScreenSaverType.TIMER -> focusManager.moveFocus(FocusDirection.Right)
                                        // Sent to the activity-scoped shared model, not to the
                                        // settings view model.
                                        WTvScreenSaverType.EXECUTE -> model.uiAction(WTvUiAction.Play)
                                        else -> {}
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }

        FocusGroup {
            TvLazyColumn(
                modifier = Modifier
                    .width(265.dp)
                    .padding(top = 100.dp)
            ) {
                // Timer options have no focus handler, so moving through them changes no state;
                // only selection does.
                screenSaverTimerList.forEach { timerItem ->
                    item {
                        key(timerItem.timeInMillis) {
                            // The label shows whole minutes, truncated: 300000 ms shows 5 and
                            // 90000 ms shows 1. Selecting sends the option's millis, and the check
                            // mark moves only after screenSaverState reports the new value.
                            WTvSettingSubMenuTextWithSelectedIcon(
                                modifier = Modifier.restorableFocus(),
                                item = timerItem,
                                itemText = stringResource(R.string.screen_saver_timer_minute, java.util.concurrent.TimeUnit.MILLISECONDS.toMinutes(timerItem.timeInMillis)),
                                selected = timerItem.timeInMillis == screenSaverTimerInMillis,
                                onItemFocus = {},
                                onItemSelect = { viewModel.uiAction(SettingEvent.ScreenSaverTimer((it as SettingItem.OptionItem).timeInMillis)) }
                            )
                        }
                    }
                }
            }
        }
    }
}
