/*
 * Holds one comment with its author, thread links, counts and allowed actions, readable from JSON
 * through a Moshi adapter and passed between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel form a pair: each field is written and read in the same order, each
 * nullable object is preceded by an int flag, and the list is preceded by a flag and then its
 * size. A change to one side must be mirrored on the other, or every later field is read from the
 * wrong bytes.
 */
package co.valmetro.evlera.base.model.community.comment

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.member.Member
import co.valmetro.evlera.base.model.community.post.BlindType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Comment(
    val commentId: String = "",
    val body: String = "",
    val searchedBody: String = "",
    val writtenIn: String = "",
    val author: Member? = null,
    val root: Root? = null,
    val parent: Parent? = null,
    val createdAt: Long = 0L,
    val hasArtistReaction: Boolean = false,
    val blindType: BlindType = BlindType.NONE,
    val commentCount: Long = 0L,
    val viewerEmotionId: String? = null,
    val availableActions: List<CommentAvailableActions>? = null,
    val emotionCount: Long = 0L,
    val latestArtistComment: Comment? = null,
) : Parcelable {

    class Creator : Parcelable.Creator<Comment> {
        /**
         * Every String field here is non-null and written with writeString, so the !! reads hold
         * for data written by writeToParcel below.
         */
        override fun createFromParcel(parcel: Parcel) = Comment(
            commentId = parcel.readString()!!,
            body = parcel.readString()!!,
            searchedBody = parcel.readString()!!,
            writtenIn = parcel.readString()!!,
            author = if (parcel.readInt() != 0) Member.CREATOR.createFromParcel(parcel) else null,
            root = if (parcel.readInt() != 0) parcelableCreator<Root>().createFromParcel(parcel) else null,
            parent = if (parcel.readInt() != 0) Parent.CREATOR.createFromParcel(parcel) else null,
            createdAt = parcel.readLong(),
            hasArtistReaction = parcel.readInt() != 0,
            blindType = BlindType.CREATOR.createFromParcel(parcel),
            commentCount = parcel.readLong(),
            viewerEmotionId = parcel.readString(),
            availableActions = if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                ArrayList<CommentAvailableActions>(size).also { list ->
                    repeat(size) { list += CommentAvailableActions.CREATOR.createFromParcel(parcel) }
                }
            },
            emotionCount = parcel.readLong(),
            latestArtistComment = if (parcel.readInt() != 0) CREATOR.createFromParcel(parcel) else null,
        )
        override fun newArray(size: Int) = arrayOfNulls<Comment>(size)
    }

    override fun describeContents() = 0
    /**
     * Nested models write themselves inline instead of through writeParcelable, so no class name
     * is stored and the reader must know each type.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(commentId)
        out.writeString(body)
        out.writeString(searchedBody)
        out.writeString(writtenIn)
        if (author == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            author.writeToParcel(out, flags)
        }
        if (root == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            root.writeToParcel(out, flags)
        }
        if (parent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            parent.writeToParcel(out, flags)
        }
        out.writeLong(createdAt)
        out.writeInt(if (hasArtistReaction) 1 else 0)
        // blindType has no null flag because it is non-null and defaults to NONE.
        blindType.writeToParcel(out, flags)
        out.writeLong(commentCount)
        out.writeString(viewerEmotionId)
        if (availableActions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(availableActions.size)
            availableActions.forEach { it.writeToParcel(out, flags) }
        }
        out.writeLong(emotionCount)
        if (latestArtistComment == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            latestArtistComment.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Comment> = Creator()
        /**
         * Contains a %s placeholder that must be filled in before the string is complete.
         */
        const val FIELD_BODY_TRANSLATE = "commentId,body.translate(\"%s\")"
        const val FIELD_SET_SEARCH_COMMENTS_V1 = "searchCommentsV1"
        const val FIELD_SET_COMMENT_COMMENTS_V1 = "commentCommentsV1"
        const val FIELD_SET_POST_COMMENTS_V1 = "postCommentsV1"
        const val FIELD_SET_MEMBER = "memberCommentsV1"
        const val FIELD_SET_POST_ARTIST_COMMENTS_V1 = "postArtistCommentsV1"
        const val FIELD_SET_FEED_ARTIST_COMMENTS_V1 = "feedArtistCommentsV1"
        const val FIELD_SET_COMMENT_ARTIST_COMMENTS_V1 = "commentArtistCommentsV1"
    }
}
