package co.valmetro.evlera.ui.community.post

import co.valmetro.evlera.base.model.community.community.request.ReportBody
import co.valmetro.evlera.base.model.community.post.Post

/**
 * Actions of the post bottom-sheet menu; each one carries the [Post] it targets.
 */
sealed class PostMenuAction {
    class HidePost(val post: Post) : PostMenuAction()

    class DeletePost(val post: Post) : PostMenuAction()

    class EditPost(val post: Post) : PostMenuAction()

    class SharePost(val post: Post) : PostMenuAction()

    class CopyPostBody(val post: Post) : PostMenuAction()

    /**
     * Carries only the post, with no on/off flag, so the wanted state is not part of the action.
     */
    class MuteNotifications(val post: Post) : PostMenuAction()

    class AddBookmark(val post: Post) : PostMenuAction()

    class DeleteBookmark(val post: Post) : PostMenuAction()

    /** Carries an optional [report] body; null when none is given. */
    class ReportPost(
        val post: Post,
        val report: ReportBody? = null,
    ) : PostMenuAction()

    /**
     * Carries no user of its own; any user must come from the post.
     */
    class BlockUser(val post: Post) : PostMenuAction()
}
