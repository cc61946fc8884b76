/*
 * Builds the action menu shown in a bottom sheet for a single comment, letting the user copy it
 * and, depending on the comment, delete it, report it or block its author. Each menu item hands
 * the same comment back through its own callback, so the caller decides what each action does. The
 * sheet keeps no state of its own beyond its scroll position.
 */
package co.valmetro.evlera.common.ui.compose.bottomsheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.valmetro.evlera.base.model.community.comment.Comment
import co.valmetro.evlera.base.model.community.comment.CommentAvailableActions
import co.valmetro.evlera.base.model.community.comment.isDeleteAvailable
import co.valmetro.evlera.base.model.community.comment.isFanComment
import co.valmetro.evlera.base.model.community.comment.isMyProfile
import co.valmetro.evlera.base.model.community.comment.isReportAvailable
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.compose.wds.WDSBottomSheet

/**
 * Item order is fixed: copy, then delete, report and block, each shown only when its check passes,
 * then a closing divider.
 */
@Composable
fun CommentBottomSheetContent(
    comment: Comment,
    onReport: (Comment) -> Unit,
    onBlockUser: (Comment) -> Unit,
    onDelete: (Comment) -> Unit,
    onCopy: (Comment) -> Unit,
) {
    WDSBottomSheet {
        // The column sizes itself to its items and scrolls when they need more height than the
        // sheet provides.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .verticalScroll(rememberScrollState())
        ) {
            // Copy has no condition, so the sheet always shows at least one item even when every
            // check below fails.
            WDSBottomSheet.WDSBottomSheetMenuItem(
                title = stringResource(R.string.copy),
                iconId = R.drawable.ic_copy,
                onClick = { onCopy(comment) }
            )
            // The delete and report checks are independent of each other, so both, either or
            // neither of these items may appear.
            if (comment.isDeleteAvailable()) {
                WDSBottomSheet.WDSBottomSheetMenuItem(
                    title = stringResource(R.string.delete),
                    iconId = R.drawable.ic_delete,
                    onClick = { onDelete(comment) }
                )
            }
            if (comment.isReportAvailable()) {
                WDSBottomSheet.WDSBottomSheetMenuItem(
                    title = stringResource(R.string.report),
                    iconId = R.drawable.ic_report,
                    onClick = { onReport(comment) }
                )
            }
            // Blocking is offered only for other fans' comments
            if (comment.isFanComment() && !comment.isMyProfile()) {
                WDSBottomSheet.WDSBottomSheetMenuItem(
                    title = stringResource(R.string.block_user),
                    iconId = R.drawable.ic_block,
                    onClick = { onBlockUser(comment) }
                )
            }
            // The divider is added after whichever items were shown.
            WDSBottomSheet.WDSBottomSheetDivider()
        }
    }
}

@Preview
@Composable
private fun CommentBottomSheetContentPreview() {
    // The comment is given only the delete and report actions; every other field keeps the default
    // from the Comment constructor.
    CommentBottomSheetContent(
        Comment(
            availableActions = arrayListOf<CommentAvailableActions>().also {
                it.add(CommentAvailableActions.DELETE_COMMENT)
                it.add(CommentAvailableActions.REPORT_COMMENT)
            }
        ),
        onReport = {},
        onBlockUser = {},
        onDelete = {},
        onCopy = {},
    )
}
