/*
 * Holds the details of a comment's parent post or comment, mapped from JSON by Moshi and moved
 * through Android Parcels. writeToParcel writes the fields in constructor order and
 * createFromParcel reads them back in that same order, so adding, removing or reordering a field
 * means changing both methods together. The nullable enums and the author carry an int presence
 * flag first, while strings are written with no flag.
 */
package co.valmetro.evlera.base.model.community.comment

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.member.Member
import co.valmetro.evlera.base.model.community.post.BlindType
import co.valmetro.evlera.base.model.community.post.PostType
import co.valmetro.evlera.base.model.community.post.SectionType
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ParentData(
    val postId: String = "",
    val sectionType: SectionType? = SectionType.FEED,
    val postType: PostType? = PostType.NORMAL,
    val url: String = "",
    var plainBody: String = "",
    var body: String = "",
    var title: String = "",
    val author: Member? = null,
    val commentId: String = "",
    val createdAt: Long = 0L,
    val blindType: BlindType = BlindType.NONE,
): Parcelable {

    companion object CREATOR : Parcelable.Creator<ParentData> {
        override fun createFromParcel(parcel: Parcel): ParentData {
            return ParentData(
                parcel.readString()!!,
                parcel.readInt().takeIf { it != 0 }?.let { SectionType.valueOf(parcel.readString()!!) },
                parcel.readInt().takeIf { it != 0 }?.let { PostType.valueOf(parcel.readString()!!) },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt().takeIf { it != 0 }?.let { Member.CREATOR.createFromParcel(parcel) },
                parcel.readString()!!,
                parcel.readLong(),
                BlindType.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<ParentData?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(postId)
        sectionType?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
        postType?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
        parcel.writeString(url)
        parcel.writeString(plainBody)
        parcel.writeString(body)
        parcel.writeString(title)
        author?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeString(commentId)
        parcel.writeLong(createdAt)
        // BlindType writes itself with no presence flag, matching the unconditional
        // createFromParcel read, because blindType cannot be null.
        blindType.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
