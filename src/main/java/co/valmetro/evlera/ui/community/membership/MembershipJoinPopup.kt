/*
 * Picks which membership popup to draw from two flags: nothing when hidden, a join popup with
 * extra body content when the membership is on sale, and otherwise a titled not-on-sale notice.
 * show is the entry point and routes the caller's callbacks into the chosen popup. Visibility is
 * held by the caller, so a popup stays on screen until the caller recomposes with isVisible false.
 */
package co.valmetro.evlera.ui.community.membership

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import co.valmetro.evlera.common.ui.compose.wds.WDSPopup
import co.valmetro.evlera.common.ui.R

object MembershipJoinPopup {
    @Composable
    fun show(
        isVisible: Boolean = false,
        isOnSale: Boolean,
        positiveAction: () -> Unit,
        dismissAction: () -> Unit
    ) {
        // isVisible defaults to false, so a caller that leaves it out draws nothing.
        if (isVisible) {
            if (isOnSale) {
                showMembershipJoinPopup(
                    onDismiss = dismissAction,
                    onConfirm = { positiveAction() },
                    onCancel = dismissAction
                )
            } else {
                showMembershipNotOnSalePopup(onDismiss = dismissAction, onConfirm = dismissAction)
            }
        }
    }

    @Composable
    fun showMembershipNotOnSalePopup(
        onDismiss: () -> Unit,
        onConfirm: () -> Unit = {},
        showConfirm: Boolean = true,
        showCancel: Boolean = true,
        isDestructive: Boolean = false,
    ) {
        // Both dismissing and confirming run onConfirm.
        WDSPopup.TitledPopup(
            title = stringResource(R.string.MEMBERSHIP_NOT_ON_SALE_POPUP_TITLE),
            message = stringResource(R.string.MEMBERSHIP_NOT_ON_SALE_POPUP_DESCRIPTION),
            onDismiss = onConfirm,
            onConfirm = onConfirm,
            showConfirm = showConfirm,
            showCancel = showCancel,
            isDestructive = isDestructive,
        )
    }

    /**
     * onConfirm and onCancel fall back to onDismiss, so a call that passes only onDismiss has
     * every button and every dismissal run that one callback; with no arguments at all, all three
     * do nothing.
     */
    @Composable
    fun showMembershipJoinPopup(
        onDismiss: () -> Unit = {},
        onConfirm: () -> Unit = onDismiss,
        onCancel: () -> Unit = onDismiss,
        showConfirm: Boolean = true,
        showCancel: Boolean = true,
        isDestructive: Boolean = false,
    ) {
        // The description goes in as messageArgs, MembershipJoinPopupContent fills the body, and
        // the confirm button shows the join label.
        WDSPopup.ContentPopup(
            title = stringResource(R.string.MEMBERSHIP_JOIN_POPUP_TITLE),
            messageArgs = stringResource(R.string.MEMBERSHIP_JOIN_POPUP_DESCRIPTION),
            onDismiss = onDismiss,
            content = {
                MembershipJoinPopupContent(modifier = Modifier)
            },
            onConfirm = onConfirm,
            confirmText = stringResource(R.string.MEMBERSHIP_JOIN_POPUP_BUTTON),
            onCancel = onCancel,
            showConfirm = showConfirm,
            showCancel = showCancel,
            isDestructive = isDestructive,
        )
    }
}
