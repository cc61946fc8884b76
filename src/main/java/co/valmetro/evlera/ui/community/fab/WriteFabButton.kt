/*
 * Draws a write button for community screens that is either a collapsed floating button or an
 * expanded FabDialog, chosen by fabState.isExpanded. The collapsed button measures where it sits
 * in the window and stores a bottom padding in remembered state. The dialog is then placed with
 * that padding, so its content lines up with where the button was drawn. Both branches only report
 * fabState.toggle() through onFabStateUpdate, so the caller owns the expanded state and must pass
 * the new value back in. Actions chosen in the dialog go to onFabAction.
 */
package co.valmetro.evlera.ui.community.fab

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.base.android.util.AppConfig
import co.valmetro.evlera.base.android.util.DeviceInfoUtil
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.common.ui.compose.extension.dpToPx
import co.valmetro.evlera.common.ui.compose.extension.pxToDp
import co.valmetro.evlera.ui.community.fab.multifab.FabDialog
import co.valmetro.evlera.ui.community.fab.multifab.FabIcon
import co.valmetro.evlera.ui.community.fab.multifab.MultiFabAction
import co.valmetro.evlera.ui.community.fab.multifab.MultiFloatingActionButton
import co.valmetro.evlera.common.ui.R
import windowinfo.currentWindowInfo

@Composable
fun WriteFabButton(
    community: Community,
    fabState: FabDialog.FabAction,
    isCommunityMain: Boolean = false,
    onFabStateUpdate: (state: FabDialog.FabAction) -> Unit,
    onFabAction: (action: MultiFabAction) -> Unit
) {
    // The window height is treated as dp and converted to pixels so it can be compared with
    // boundsInWindow, which is in pixels.
    val displaySize = currentWindowInfo().height
    val bottomNavigationHeightPx = displaySize.dpToPx()
    
    // Kept across recompositions so the value measured while collapsed is still there when the
    // expanded branch reads it; it stays 0 until the first layout pass.
    var paddingBottomPx by remember { mutableStateOf(0f) }

    val context: Context = LocalContext.current
    val statusBarHeight = DeviceInfoUtil.getStatusBarHeight(context)
    
    if (fabState.isExpanded) {
        FabDialog.dialog(
            fabState,
            community,
            isCommunityMain,
            PaddingValues(
                0.dp,
                0.dp,
                20.dp,
                paddingBottomPx.pxToDp()
            ),
            onFabAction
        ) {
            // The dialog's trailing callback flips the state back, which the caller applies to
            // collapse it.
            onFabStateUpdate(
                fabState.toggle()
            )
        }
    } else {
        // The end padding of 20.dp matches the end padding given to the dialog.
        Box(
            modifier = Modifier
                .padding(
                    bottom = 20.dp,
                    end = 20.dp,
                )
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // Example: window 2000px, button bottom at 1900px, status bar 60px gives 2000 - 1900 +
            // 60 = 160px. A negative result is clamped to 0.
            MultiFloatingActionButton(
                Modifier
                    .onGloballyPositioned { coordinates ->
                        // Bottom padding that places the dialog's FAB where this FAB is drawn
                        paddingBottomPx = (
                            bottomNavigationHeightPx
                                    - coordinates.boundsInWindow().bottom
                                    + statusBarHeight
                            ).coerceAtLeast(0.0f)
                        // Runs on every layout pass of the button.
                        AppConfig.logger.log("onGloballyPositioned FAB paddingBottomPx $paddingBottomPx")
                    },
                FabIcon(
                    R.drawable.ic_write,
                    0.0f
                )
            ) {
                // Tapping the button asks the caller to expand.
                onFabStateUpdate(
                    fabState.toggle()
                )
            }
        }
    }
    
}
