/*
 * Holds a post's identifiers, type enums, url, body, author and permitted actions, and lets the
 * value travel both as JSON through the Moshi-annotated constructor and inside an Android Parcel
 * through writeToParcel and the nested Creator. Every constructor parameter has a default, so a
 * partial JSON object still builds a value. The parcel format carries no field names:
 * writeToParcel and createFromParcel must write and read the same fields in the same order.
 */
package co.valmetro.evlera.base.model.community.comment

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.member.Member
import co.valmetro.evlera.base.model.community.post.BlindType
import co.valmetro.evlera.base.model.community.post.PostAvailableAction
import co.valmetro.evlera.base.model.community.post.PostType
import co.valmetro.evlera.base.model.community.post.SectionType
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class RootData(
    val postId: String = "",
    val sectionType: SectionType = SectionType.FEED,
    val postType: PostType = PostType.NORMAL,
    val blindType: BlindType = BlindType.NONE,
    val url: String = "",
    var body: String = "",
    val author: Member? = null,
    val commentId: String = "",
    val membershipOnly: Boolean = false,
    val availableActions: List<PostAvailableAction>? = null
) : Parcelable {

    /**
     * Field order here is the parcel format, so any field added, removed or moved must be changed
     * identically in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with (out) {
            writeString(postId)
            // Enums are stored by constant name, so reading fails with IllegalArgumentException if
            // a stored name has no matching constant.
            writeString(sectionType.name)
            writeString(postType.name)
            // BlindType writes itself and is read back through BlindType.CREATOR.
            blindType.writeToParcel(this, flags)
            writeString(url)
            writeString(body)
            // A 0 flag means null and nothing follows; a 1 flag means the Member's own parcel data
            // follows.
            if (author == null) {
                writeInt(0)
            } else {
                writeInt(1)
                author.writeToParcel(this, flags)
            }
            writeString(commentId)
            writeInt(if (membershipOnly) 1 else 0)
            // Same flag scheme, then a count, then one name per action; for two actions the parcel
            // gets 1, 2, then both names.
            if (availableActions == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(availableActions.count())
                availableActions.forEach {
                    writeString(it.name)
                }
            }
        }
    }
    override fun describeContents() = 0

    class Creator : Parcelable.Creator<RootData> {
        override fun createFromParcel(parcel: Parcel) = RootData(
            postId = parcel.readString()!!,
            sectionType = enumValueOf(parcel.readString()!!),
            postType = enumValueOf(parcel.readString()!!),
            blindType = BlindType.CREATOR.createFromParcel(parcel),
            url = parcel.readString()!!,
            body = parcel.readString()!!,
            author = if (parcel.readInt() == 0) null else Member.CREATOR.createFromParcel(parcel),
            commentId = parcel.readString()!!,
            membershipOnly = parcel.readInt() != 0,
            availableActions = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                PostAvailableAction.valueOf(parcel.readString()!!)
            }
        )
        override fun newArray(size: Int) = arrayOfNulls<RootData>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RootData> = Creator()
    }
}
