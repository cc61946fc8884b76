/*
 * Shows a full-screen dialog with a multi-action floating button, but only while the FabAction
 * state is LiveAction. rememberFabDialogState holds that state, starting at CloseAction, and
 * toggle flips it between its two values. Community permission checks decide which menu items
 * appear. A backdrop tap, an item click and a menu collapse all end in onDismiss, and an item
 * click first passes its action to onAction.
 */
package co.valmetro.evlera.ui.community.fab.multifab

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.community.community.isLiveAvailable
import co.valmetro.evlera.base.model.community.community.isWriteMomentAvailable
import co.valmetro.evlera.base.model.community.community.isWritePostAvailable
import co.valmetro.evlera.common.ui.compose.extension.throttleClickable
import co.valmetro.evlera.common.ui.R

object FabDialog {
    @Composable
    fun dialog(
        state: FabAction,
        community: Community,
        isExpandOnly: Boolean,
        paddingValues: PaddingValues,
        onAction: (MultiFabAction) -> Unit,
        onDismiss: () -> Unit,
    ) {
        // The dialog is only composed while the state is LiveAction.
        if (!state.isHidden()) return

        // The list is rebuilt on every recomposition. With isExpandOnly it holds only the expand
        // item. Otherwise it holds up to three items in the order moment, live, post, each gated
        // by its availability check, and it is empty when none pass.
        val items =
            mutableListOf<MultiFabItem>().apply {
                if (isExpandOnly) {
                    add(MultiFabItem(MultiFabAction.Expand, R.drawable.ic_fab_expand, stringResource(id = R.string.fab_expand)))
                } else {
                    if (community.isWriteMomentAvailable()) {
                        add(MultiFabItem(MultiFabAction.Dismiss, R.drawable.ic_fab_moment, stringResource(id = R.string.fab_moment)))
                    }
                    if (community.isLiveAvailable()) {
                        add(
                            MultiFabItem(
                                MultiFabAction.Collapse,
                                R.drawable.ic_fab_live,
                                stringResource(id = R.string.fab_live),
                            ),
                        )
                    }
                    if (community.isWritePostAvailable()) {
                        add(MultiFabItem(MultiFabAction.Navigate, R.drawable.ic_fab_post, stringResource(id = R.string.fab_post)))
                    }
                }
            }

        // usePlatformDefaultWidth = false lets the content fill the screen, so the BottomEnd
        // alignment below reaches the screen corner. Back press and outside taps also go to
        // onDismiss.
        Dialog(
            onDismissRequest = onDismiss,
            properties =
                DialogProperties(
                    dismissOnBackPress = true,
                    dismissOnClickOutside = true,
                    usePlatformDefaultWidth = false,
                ),
        ) {
            // The menu state is remembered inside the dialog content, so it starts fresh each time
            // the dialog is composed again.
            val menuState = rememberMultiFabState()

            // Keyed on state, this reruns when the FabAction value changes and forces the menu to
            // Collapsed unless it already is.
            LaunchedEffect(state) {
                if (state == FabAction.LiveAction && !menuState.value.isCollapsed()) {
                    menuState.value = MultiFabState.Collapsed
                }
            }

            // The clickable is applied before the padding, so taps in the padded area also
            // dismiss; throttleClickable limits rapid repeated dismiss calls.
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .throttleClickable { onDismiss() }
                        .padding(paddingValues),
            ) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.BottomEnd,
                ) {
                    // An item click forwards the action before dismissing, so the caller handles
                    // it while the dialog is still open.
                    MultiFloatingActionButton(
                        items = items,
                        state = menuState.value,
                        icon =
                            FabIcon(
                                R.drawable.ic_fab_main,
                                rotate = 135F,
                            ),
                        onItemClick = {
                            onAction(it.action)
                            onDismiss()
                        },
                        onMenuStateChange = {
                            menuState.value = it
                            if (it.isCollapsed()) {
                                // Collapsing the menu closes the whole dialog, so an open dialog
                                // with a collapsed menu does not linger.
                                onDismiss()
                            }
                        },
                    )
                }
            }
        }
    }

    @Composable
    fun rememberFabDialogState(): MutableState<FabAction> =
        remember {
            // Starts as CloseAction, so the dialog is not shown until the state is toggled.
            mutableStateOf(FabAction.CloseAction)
        }

    sealed class FabAction {
        object CloseAction : FabAction()

        object LiveAction : FabAction()

        /**
         * Maps LiveAction to CloseAction and CloseAction to LiveAction.
         */
        fun toggle(): FabAction = if (isHidden()) CloseAction else LiveAction

        /**
         * True only for LiveAction, which is the one state in which dialog renders.
         */
        fun isHidden() = this == LiveAction
    }
}
