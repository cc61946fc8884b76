/*
 * Turns a post's raw body and attachment into the ordered PostContent items a list shows.
 * buildItems builds one markup renderer per call. It lets PostParser split the body and attachment
 * into typed pieces and maps each piece in parser order: text is rendered to a Spannable, photos
 * and videos carry the edit flag, and unknown pieces pass through unchanged. The other builders
 * add the author header with formatted date and counts, a link button item, and a header and
 * footer spacer pair.
 */
package content

import android.content.Context

import co.valmetro.evlera.base.android.util.format.DisplayFormatUtil
import co.valmetro.evlera.base.model.community.extension.LinkButton
import co.valmetro.evlera.base.model.community.post.Attachment
import co.valmetro.evlera.base.model.community.post.Photo
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.Snippet
import co.valmetro.evlera.base.model.community.post.Video
import co.valmetro.evlera.base.model.community.post.parser.PostBody
import co.valmetro.evlera.base.model.community.post.parser.PostUnknownTypeItem

import community.post.parser.PostParser

import app.text.MarkupRenderer
import app.text.span.MentionClickListener
import app.text.span.StyledTextClickListener

import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class PostContentMapper @Inject constructor(@ApplicationContext private val appContext: Context) {

    fun buildItems(
        body: String,
        attachment: Attachment?,
        editMode: Boolean = false,
        post: Post? = null,
        mentionClickListener: MentionClickListener?,
        styledTextClickListener: StyledTextClickListener? = null
    ): List<PostContent> {
        // A fresh renderer is built on every call, so listeners set here reach only the text spans
        // rendered in this call.
        val markdown = MarkupRenderer.builder()
            .setContext(appContext)
            .withDefaults()
            .withTables()
            .withLinks()
            .withImages(false).apply {
                // Click listeners are only attached when a mention listener is given
                mentionClickListener?.run {
                    setMentionClickListener(this)
                    // styledTextClickListener may still be null at this point and is passed on as
                    // given.
                    setStyledTextClickListener(styledTextClickListener)
                }
            }.build()

        val items: MutableList<PostContent> = mutableListOf()
        // Items keep the parser's order. A parsed piece of any type not matched below falls
        // through the when and is dropped.
        PostParser.parsePostItems(body, attachment).forEach { item ->
            when (item) {
                is Photo -> items.add(
                    PostContent.PostPhoto(
                        item,
                        editMode = editMode
                    )
                )
                is Video -> {
                    items.add(
                        PostContent.PostVideo(
                            item,
                            editMode = editMode,
                            post = post
                        )
                    )
                }
                is Snippet -> items.add(PostContent.PostSnippet(item))
                is PostBody -> {
                    // Every text piece uses the same renderer, so all of them share the listeners
                    // set above.
                    val spannable = markdown.render(item.text)
                    items.add(PostContent.PostText(spannable))
                }
                is PostUnknownTypeItem -> items.add(PostContent.PostUnknownType(item))
            }
        }

        return items
    }

    /**
     * Date and both counts go through DisplayFormatUtil to produce the strings the author item
     * holds.
     */
    fun buildAuthor(post: Post) = PostContent.PostContentAutor(
        post,
        DisplayFormatUtil.formatDateOrTime(post.publishedAt),
        DisplayFormatUtil.formatLimitedCount(post.commentCount),
        DisplayFormatUtil.formatLimitedCount(post.emotionCount)
    )

    fun buildLinkButton(linkButton: LinkButton) = PostContent.ContentSlotButton(linkButton)

    /**
     * Returns a mutable list with the header spacer first and the footer spacer second, so items
     * can be inserted between them.
     */
    fun buildSpacerItems() =
        mutableListOf<PostContent>(
            PostContent.PostHeaderSpacer,
            PostContent.PostFooterSpacer
        )
}
