/*
 * Splits post text with inline attachment tags into an ordered list of text bodies and attachment
 * items, which are looked up in an Attachment by tag type and id. One tag regex drives
 * splitIntoItems, which alternates the text found between tags with the attachments those tags
 * resolve to. parseMediaContents reuses that list and keeps only photos and videos. trimText
 * collapses runs of adjacent tags into one newline, and joinPostBodies rebuilds plain text from
 * the body items alone.
 */
package community.post.parser

import co.valmetro.evlera.base.model.community.mediaviewer.MediaViewerContent
import co.valmetro.evlera.base.model.community.post.Attachment
import co.valmetro.evlera.base.model.community.post.Photo
import co.valmetro.evlera.base.model.community.post.Video
import co.valmetro.evlera.base.model.community.post.parser.PostBody
import co.valmetro.evlera.base.model.community.post.parser.PostListItemType
import co.valmetro.evlera.base.model.community.post.parser.PostUnknownTypeItem
import co.valmetro.evlera.base.model.community.post.view.DownloadableContent
import co.valmetro.evlera.base.model.community.post.view.PostItem
import java.util.regex.Pattern

object PostParser {
    /**
     * Group 1 captures the type word and group 4 the quoted id value; the empty alternative lets
     * the id attribute be absent, and spaces are allowed around it.
     */
    private const val ATTACHMENT_TAG_PATTERN_TEXT = "<w:attachment type=\"([\\w0-9]+)\"( )*(|id=\"(.+?)\")( )*/>"
    private val ATTACHMENT_TAG_PATTERN = Pattern.compile(ATTACHMENT_TAG_PATTERN_TEXT)
    /**
     * Matches one or more tags with nothing between them, so trimText turns a whole run into a
     * single newline: "a", two back-to-back tags, then "b" becomes "a\nb".
     */
    private val ATTACHMENT_BLOCK_PATTERN = Pattern.compile("($ATTACHMENT_TAG_PATTERN_TEXT)+")

    fun trimText(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        val replaceAttachTagText = ATTACHMENT_BLOCK_PATTERN.matcher(text).replaceAll("\n")
        // Strips characters at or below space from both ends, so a tag at the start or end leaves
        // no stray newline.
        return replaceAttachTagText.trim { it <= ' ' }
    }

    fun joinPostBodies(items: List<PostItem>?): String {
        if (items.isNullOrEmpty()) return ""
        val sbPostBody = StringBuilder()
        var prevItem: PostItem? = null
        for (item in items) {
            // A newline is added only after a body, and attachments add no text: [body "a", photo,
            // body "b"] gives "a\nb", and [photo, body "b"] gives "b".
            if (prevItem is PostBody)
                sbPostBody.append("\n")
            if (item is PostBody)
                sbPostBody.append(item.text)
            prevItem = item
        }
        return sbPostBody.toString().trim { it <= ' ' }
    }

    fun parsePostItems(text: String?, attachment: Attachment?): List<PostItem> {
        // Null or empty text yields an empty list without running the matcher.
        return if (text.isNullOrEmpty())
            mutableListOf()
        else
            splitIntoItems(text, attachment)
    }

    private fun splitIntoItems(text: String, attachment: Attachment?): List<PostItem> {
        val items = mutableListOf<PostItem>()

        val pattern = ATTACHMENT_TAG_PATTERN
        val matcher = pattern.matcher(text)

        var currIndex = 0
        var found = matcher.find()
        while (found) {
            // append previous body
            val prevPosBody = text.subSequence(currIndex, matcher.start())
            if (prevPosBody.isNotEmpty())
                items.add(PostBody(prevPosBody.toString()))

            // find attachments
            val type = matcher.group(1)
            val id = matcher.group(4)

            val listItemType = PostListItemType.parse(type)

            // An attachment that cannot be resolved returns null and is dropped, so its tag leaves
            // no item at all.
            findAttachmentItem(
                attachment,
                listItemType,
                id,
                matcher.group(0)
            )?.let {
                items.add(it)
            }

            // The next search resumes after this tag, so currIndex always marks the start of text
            // not yet consumed.
            currIndex = matcher.end()
            found = matcher.find()
        }

        // append remaining body
        val remainPosBody = text.subSequence(currIndex, text.length)
        // Text after the last tag, or the whole text when no tag matched, becomes the final body.
        if (remainPosBody.isNotEmpty())
            items.add(PostBody(remainPosBody.toString()))

        return items
    }

    fun parseMediaContents(text: String?, attachment: Attachment?): List<MediaViewerContent> {
        // Only DownloadableContent items pass; of those, only Video and Photo map to viewer
        // content, and mapNotNull drops the rest.
        val items = parsePostItems(text, attachment).filterIsInstance<DownloadableContent>().toList()
        return items.mapNotNull {
            when (it) {
                is Video -> MediaViewerContent.create(it)
                is Photo -> MediaViewerContent.create(it)
                else -> null
            }
        }
    }

    private fun findAttachmentItem(
        attachment: Attachment?,
        type: PostListItemType,
        id: String,
        originBody: String
    ): PostItem? {
        // Unknown tag types are kept even when attachment is null, and the raw tag text is stored
        // in originBody.
        if (type == PostListItemType.UNKNOWN)
            return PostUnknownTypeItem().apply {
                this.originBody = originBody
            }
        // Looks up the id in the map for the tag's type; a null attachment, a missing map or an
        // absent id all give null.
        return attachment?.let {
            when (type) {
                PostListItemType.PHOTO -> it.photo?.get(id)
                PostListItemType.VIDEO -> it.video?.get(id)
                PostListItemType.SNIPPET -> it.snippet?.get(id)
                else -> null
            }
        }
    }

}
