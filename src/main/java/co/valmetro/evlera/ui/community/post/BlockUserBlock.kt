/*
 * Blocks a post's author by running the block use case with the author's member id, then sends a
 * block-user action and shows a toast loaded from a string resource.
 */
package co.valmetro.evlera.ui.community.post

import app.community.action.UserAction
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.getAuthorMemberId

internal class BlockUserBlock(
    private val post: Post,
    private val model: PostBottomSheetViewModel,
) {
    suspend operator fun invoke() {
        // If the author member id is null, nothing runs and no toast appears.
        post.getAuthorMemberId()
            ?.let { memberId ->
                model.addBlockUserUseCase(memberId)
                // This runs only after the use case returns, so an exception there skips both the
                // event and the toast.
                model.sendGlobalProfileEvent(UserAction.BlockUser(memberId))
                val message = model.appContext.getString(R.string.punishment_already)
                model.uiEvents.emit(PostBottomSheetViewModel.UiEvent.ShowToastWithMessage(message))
            }
    }
}
