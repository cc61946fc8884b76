/*
 * Compose popups and a bottom sheet for acting on one live chat message: the sheet offers delete
 * for the user's own messages or report for others, and the popups confirm deletion, confirm a
 * report, acknowledge a finished report, or let the user choose an authority report action. Every
 * confirm handler runs the passed action before onDismiss, so the caller gets the request first
 * and then closes the popup.
 */
package co.valmetro.evlera.ui.livechat.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.valmetro.evlera.base.model.response.errorbody.ReportAction
import co.valmetro.evlera.base.model.response.errorbody.SpecialAuthorityReport
import co.valmetro.evlera.common.ui.R2
import co.valmetro.evlera.common.ui.compose.wds.WDSBottomSheet
import co.valmetro.evlera.common.ui.compose.wds.WDSPopup
import co.valmetro.evlera.data.livechat.model.EvleraLiveChatMessage
import co.valmetro.evlera.ui.livechat.LiveChatAction

/**
 * The body falls back to the default string when either the message or its contentText is null.
 * The radio labels are mapped from actions in order, so the index passed to onCheck picks the
 * matching entry: index 1 maps to actions[1]. A report action is sent as soon as a row is checked,
 * and both buttons only dismiss.
 */
@Composable
internal fun AuthorityReportDialog(
    message: EvleraLiveChatMessage?,
    authorityReport: SpecialAuthorityReport,
    onDismiss: () -> Unit,
    reportAction: (ReportAction) -> Unit,
) {
    WDSPopup.RadioListPopup(
        message = message?.contentText ?: stringResource(R2.StringKeys.authorityReportDefaultMessage),
        radioList = authorityReport.actions.map { it.text },
        onCheck = { reportAction(authorityReport.actions[it]) },
        confirmText = stringResource(R2.StringKeys.confirm),
        onConfirm = onDismiss,
        cancelText = stringResource(R2.StringKeys.cancel),
        onCancel = onDismiss
    )
}

/**
 * Only confirm calls deleteAction. Cancel and a tap outside just dismiss.
 */
@Composable
internal fun ChatDeleteDialog(
    message: EvleraLiveChatMessage,
    onDismiss: () -> Unit,
    deleteAction: (EvleraLiveChatMessage) -> Unit
) {
    WDSPopup.TitledPopup(
        title = stringResource(R2.StringKeys.chatDeleteTitle),
        confirmText = stringResource(R2.StringKeys.chatDeleteConfirm),
        onConfirm = {
            deleteAction(message)
            onDismiss()
        },
        cancelText = stringResource(R2.StringKeys.cancel),
        onCancel = { onDismiss() },
        dismissOnClickOutside = true
    )
}

/**
 * This works like the delete popup, but confirm sends reportAction with the same message.
 */
@Composable
internal fun ChatReportDialog(
    message: EvleraLiveChatMessage,
    onDismiss: () -> Unit,
    reportAction: (EvleraLiveChatMessage) -> Unit
) {
    WDSPopup.TitledPopup(
        title = stringResource(R2.StringKeys.chatReportTitle),
        confirmText = stringResource(R2.StringKeys.confirm),
        onConfirm = {
            reportAction(message)
            onDismiss()
        },
        cancelText = stringResource(R2.StringKeys.cancel),
        onCancel = { onDismiss() },
        dismissOnClickOutside = true
    )
}

/**
 * This popup has one button, and both it and a tap outside only dismiss.
 */
@Composable
internal fun ChatReportDoneDialog(
    onDismiss: () -> Unit,
) {
    WDSPopup.TitledPopup(
        title = stringResource(R2.StringKeys.chatReportDoneTitle),
        confirmText = stringResource(R2.StringKeys.confirm),
        onConfirm = { onDismiss() },
        dismissOnClickOutside = true
    )
}

@Composable
internal fun LiveChatBottomSheet(
    state: LiveChatBottomSheetState,
    onDismiss: () -> Unit,
    chatAction: (LiveChatAction) -> Unit
) {
    // The !! throws if the sheet is composed while the state holds no message, so a message must
    // be set before the sheet is shown.
    val message = state.chatMessage!!
    WDSBottomSheet.Sheet(
        state = state,
        onDismiss = { onDismiss() },
        content = {
            WDSBottomSheet.MenuColumn {
                // Own messages can be deleted; messages of others can be reported unless they come from an artist.
                if (message.isMine) {
                    // The click sends the action and then closes the sheet.
                    WDSBottomSheet.MenuItem(
                        text = stringResource(R2.StringKeys.chatDeleteMenu),
                        drawable = R2.Drawables.iconDelete,
                        onClick = {
                            chatAction(LiveChatAction.DeleteMessage(message))
                            onDismiss()
                        }
                    )
                } else if (!message.isArtist) {
                    WDSBottomSheet.MenuItem(
                        text = stringResource(R2.StringKeys.chatReportMenu),
                        drawable = R2.Drawables.iconReport,
                        onClick = {
                            chatAction(LiveChatAction.ReportMessage(message))
                            onDismiss()
                        }
                    )
                }
                // This spacer is always drawn, so an artist's message from another user shows an
                // empty menu with only the spacer.
                WDSBottomSheet.BottomSpacer()
            }
        },
    )
}
