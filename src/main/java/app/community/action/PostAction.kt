/*
 * Represents actions on a post as a closed set of subtypes; each overrides post, so handlers can
 * read the affected post without matching and use a when over subtypes only for the extra data.
 */
package app.community.action

import co.valmetro.evlera.base.android.event.ReportListUpdateType
import co.valmetro.evlera.base.model.community.post.Post

sealed class PostAction(open val post: Post) {

    data class Create(override val post: Post, val communityId: Long) : PostAction(post)

    data class Modify(override val post: Post, val communityId: Long) : PostAction(post)

    data class Delete(override val post: Post) : PostAction(post)

    /**
     * Not a data class, so instances compare by identity and get no generated copy or toString.
     */
    class Dismiss(override val post: Post) : PostAction(post)

    data class Bookmark(override val post: Post) : PostAction(post)

    data class UnBookmark(override val post: Post) : PostAction(post)

    data class Report(override val post: Post, val listUpdateType: ReportListUpdateType) :
        PostAction(post)

    /**
     * emotionId may be omitted and is then null.
     */
    data class CheerUp(override val post: Post, val emotionId: String? = null) :
        PostAction(post)

    data class UnCheerUp(override val post: Post) : PostAction(post)

    data class Translate(override val post: Post, val translatedPost: Post) : PostAction(post)
}
