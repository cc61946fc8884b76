/*
 * Holds a community id, a post id and two optional comment ids, and can travel as a Parcel or,
 * through its JSON adapter, as JSON.
 */
package co.valmetro.evlera.base.model.community.comment

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CommentLanding(
    val communityId: Long,
    val postId: String,
    val parentCommentId: String?,
    val targetCommentId: String?
) : Parcelable {
    class Creator : Parcelable.Creator<CommentLanding> {
        /**
         * Reads in exactly the order writeToParcel writes; postId must not be null, or the !!
         * throws.
         */
        override fun createFromParcel(parcel: Parcel) =
            CommentLanding(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<CommentLanding?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommentLanding> = Creator()
    }

    /**
     * No file descriptors are written, so this returns 0.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(communityId)
        out.writeString(postId)
        out.writeString(parentCommentId)
        out.writeString(targetCommentId)
    }
}
