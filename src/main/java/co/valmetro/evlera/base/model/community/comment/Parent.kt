/*
 * Carries a comment's parent, built by Moshi from JSON and passed between Android components as a
 * Parcelable. writeToParcel and createFromParcel share one layout: a presence flag and the nested
 * ParentData, then a presence flag and the type's enum name.
 */
package co.valmetro.evlera.base.model.community.comment

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Parent(
    val data: ParentData? = null,
    val type: CommentDataType? = null,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Parent> {
        override fun createFromParcel(parcel: Parcel): Parent {
            // Any nonzero flag counts as present. A zero flag yields null and reads no further
            // bytes for that field, so the reads must stay in the order the writes use.
            return Parent(
                parcel.readInt().takeIf { it != 0 }?.let { ParentData.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { CommentDataType.valueOf(parcel.readString()!!) },
            )
        }

        override fun newArray(size: Int): Array<Parent?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        type?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
