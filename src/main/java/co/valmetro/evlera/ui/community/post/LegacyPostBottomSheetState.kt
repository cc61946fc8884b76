package co.valmetro.evlera.ui.community.post

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.common.ui.compose.wds.Enableable

/**
 * State of the legacy post bottom sheet: whether it is shown, the post it shows and an optional
 * attached value.
 */
data class LegacyPostBottomSheetState(
    val show: Boolean = false,
    val post: Post = Post(),
    val any: Any? = null,
) : Enableable {
    /**
     * Enabled exactly while the sheet is shown, so a default state is disabled whatever post it
     * holds.
     */
    override fun isEnabled(): Boolean = show
}
