/*
 * Holds one rehearsal's display data, which is decoded from JSON by a Moshi-generated adapter and
 * passed between Android components as a Parcelable. writeToParcel and Creator.createFromParcel
 * must handle the seven fields in the same order and with the same types, and member is preceded
 * by an int presence flag.
 */
package co.valmetro.evlera.base.model.video.live

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.extension.ScreenOrientation
import co.valmetro.evlera.base.model.community.member.Member
import com.squareup.moshi.JsonClass

/**
 * generateAdapter makes Moshi use RehearsalInfoJsonAdapter; the defaults below are the values that
 * adapter fills in for keys missing from the JSON.
 */
@JsonClass(generateAdapter = true)
@Keep
data class RehearsalInfo(
    val screenOrientation: ScreenOrientation = ScreenOrientation.LANDSCAPE,
    val thumb: String? = "",
    val member: Member? = null,
    val rehearsalSeq: Long = 0L,
    val serviceId: String? = "",
    val serviceName: String? = "",
    val title: String? = "",
): Parcelable {
    override fun describeContents(): Int  = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Stored by constant name and restored with valueOf, so renaming a constant makes a parcel
        // written with the old name fail to read.
        out.writeString(screenOrientation.name)
        out.writeString(thumb)
        // The 0/1 flag ahead of the member lets the reader tell a null member from a Member
        // written inline after it.
        if (member == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            member.writeToParcel(out, flags)
        }
        out.writeLong(rehearsalSeq)
        out.writeString(serviceId)
        out.writeString(serviceName)
        out.writeString(title)
    }

    class Creator : Parcelable.Creator<RehearsalInfo> {
        /**
         * Reads in exactly the order writeToParcel writes; the !! holds because screenOrientation
         * is non-null and its name is always written.
         */
        override fun createFromParcel(parcel: Parcel): RehearsalInfo =
            RehearsalInfo(
                ScreenOrientation.valueOf(parcel.readString()!!),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Member.CREATOR.createFromParcel(parcel),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<RehearsalInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RehearsalInfo> = Creator()
    }
}
