/*
 * Closed set of list items that make up one displayed post: spacers, an author header, rendered
 * text, media, snippets, unrecognised parsed items and a link button. PostContentMapper builds
 * every variant.
 */
package content

import android.text.Spannable

import co.valmetro.evlera.base.model.community.extension.LinkButton
import co.valmetro.evlera.base.model.community.post.Photo
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.Snippet
import co.valmetro.evlera.base.model.community.post.Video
import co.valmetro.evlera.base.model.community.post.parser.PostUnknownTypeItem

sealed class PostContent {

    object PostHeaderSpacer : PostContent()

    object PostFooterSpacer : PostContent()

    /**
     * Date and counts are stored as ready-made display strings, so the view binds them without
     * formatting.
     */
    data class PostContentAutor(
        val post: Post,
        val postPublishedAt: String,
        val postCommentCount: String,
        val postEmotionCount: String
    ) : PostContent()

    data class PostText(val spannable: Spannable) : PostContent()

    /**
     * editMode defaults to false, and post stays null unless the mapper was given one.
     */
    data class PostVideo(
        val video: Video,
        val editMode: Boolean = false,
        val post: Post? = null
    ) : PostContent()

    data class PostPhoto(
        val photo: Photo,
        val editMode: Boolean = false
    ) : PostContent()

    data class PostSnippet(val snippet: Snippet) : PostContent()

    data class PostUnknownType(val unknownTypeItem: PostUnknownTypeItem) : PostContent()

    data class ContentSlotButton(val linkButton: LinkButton) : PostContent()
}
