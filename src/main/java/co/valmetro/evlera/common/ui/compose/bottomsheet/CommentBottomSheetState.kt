/*
 * Holds whether the comment bottom sheet is shown and which comment it carries.
 */
package co.valmetro.evlera.common.ui.compose.bottomsheet

import co.valmetro.evlera.base.model.community.comment.Comment
import co.valmetro.evlera.common.ui.compose.wds.Enableable

data class CommentBottomSheetState(
    val show: Boolean = false,
    val comment: Comment = Comment(),
) : Enableable {
    /**
     * The sheet is enabled exactly while shown; the comment plays no part.
     */
    override fun isEnabled(): Boolean = show
}
