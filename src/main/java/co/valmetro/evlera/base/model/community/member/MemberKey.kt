/*
 * Pairs a user id with a member type as a key that Moshi can serialize and Android can pass
 * through a Parcel, writing both fields in a fixed order that the nested Creator reads back.
 */
package co.valmetro.evlera.base.model.community.member

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MemberKey(
    val userId: Long = 0,
    val memberType: MemberType = MemberType.PERSONAL,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {

        out.writeLong(userId)
        // Stores the enum constant's name, which createFromParcel turns back into the constant.
        out.writeString(memberType.name)
    }

    class Creator : Parcelable.Creator<MemberKey> {

        /**
         * Reads must follow the write order, long then string; an unknown name makes valueOf
         * throw.
         */
        override fun createFromParcel(parcel: Parcel): MemberKey =
            MemberKey(parcel.readLong(), MemberType.valueOf(parcel.readString()!!))

        override fun newArray(size: Int): Array<MemberKey?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MemberKey> = Creator()
    }
}
