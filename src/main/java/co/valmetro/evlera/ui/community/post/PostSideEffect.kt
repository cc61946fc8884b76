package co.valmetro.evlera.ui.community.post

import co.valmetro.evlera.base.model.community.post.Post

/**
 * Side effects of the post bottom sheet; each one carries the target [Post].
 */
sealed class PostSideEffect {
    /**
     * Every side effect is a plain class, not a data class, so two effects for the same post are
     * never equal.
     */
    class ShowLoginPrompt(val post: Post) : PostSideEffect()

    class ShowReportDialog(val post: Post) : PostSideEffect()

    class ShowDeleteDialog(val post: Post) : PostSideEffect()

    class ShowHideDialog(val post: Post) : PostSideEffect()

    class ShowShareSheet(val post: Post) : PostSideEffect()

    class ShowCopiedToast(val post: Post) : PostSideEffect()

    class NavigateToEditor(val post: Post) : PostSideEffect()

    class NavigateToProfile(val post: Post) : PostSideEffect()

    class NavigateToReport(val post: Post) : PostSideEffect()

    /** Carries a named [action] together with the [post]. */
    class ShowCustomAction(val post: Post, val action: String) : PostSideEffect()
}
