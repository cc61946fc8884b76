/*
 * Shows a bottom sheet with two sort choices and reports a newly picked one to the caller. A tap
 * on the choice that is already selected only hides the sheet. A tap on the other choice sets the
 * local visible flag and records the choice in the shared sheet state. The effect keyed on the
 * selected item then calls onSelected, waits, hides the sheet and clears the flag, so the flag
 * must be set before selectItem for a tap to be reported.
 */
package co.valmetro.evlera.common.ui.compose.media

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.compose.wds.NoneSelectableMenuItem
import co.valmetro.evlera.common.ui.compose.wds.WDSBottomSheet
import co.valmetro.evlera.common.ui.compose.wds.WDSBottomSheetState
import kotlinx.coroutines.delay

@Composable
fun MediaGroupSortMenuDialog(
    modifier: Modifier = Modifier,
    state: WDSBottomSheetState,
    onSelected: (MediaGroupSortMenuItemType) -> Unit,
) {
    // Set only by a tap on a different choice and cleared after that choice is reported, so a
    // selection changed outside this dialog never triggers onSelected.
    var visible by remember { mutableStateOf(false) }

    WDSBottomSheet.BottomSheet(
        state = state,
        content = {
            WDSBottomSheet.Container {
                Column(
                    verticalArrangement = Arrangement.Top
                ) {
                    WDSBottomSheet.Title(
                        text = stringResource(R.string.media_group_sort_title),
                    )

                    WDSBottomSheet.SelectableItem(
                        text = stringResource(R.string.media_group_sort_recent),
                        selected = state.selectedItem == MediaGroupSortMenuItemType.Recent,
                        onClick = {
                            if (state.selectedItem == MediaGroupSortMenuItemType.Recent) {
                                state.hide()
                            } else {
                                visible = true
                                state.selectItem(MediaGroupSortMenuItemType.Recent)
                            }
                        }
                    )

                    WDSBottomSheet.SelectableItem(
                        text = stringResource(R.string.media_group_sort_latest),
                        selected = state.selectedItem == MediaGroupSortMenuItemType.Latest,
                        onClick = {
                            if (state.selectedItem == MediaGroupSortMenuItemType.Latest) {
                                state.hide()
                            } else {
                                visible = true
                                state.selectItem(MediaGroupSortMenuItemType.Latest)
                            }
                        }
                    )

                    WDSBottomSheet.BottomSpacer()
                }
            }
        },
        onDismiss = {
            state.hide()
        }
    )

    // Reports a user-picked sort type, then closes the sheet after a short delay
    LaunchedEffect(state.selectedItem) {
        // NoneSelectableMenuItem means nothing is chosen. Since visible starts false, this return
        // also skips the run that happens right after first composition.
        if (state.selectedItem == NoneSelectableMenuItem || !visible) return@LaunchedEffect

        onSelected(state.selectedItem as MediaGroupSortMenuItemType)
        // Keeps the sheet open for 150 ms after reporting, with the newly chosen item shown as
        // selected, before hiding it.
        delay(150)
        state.hide()
        visible = false
    }
}
