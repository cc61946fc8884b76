/*
 * Holds a direct-message subscription's details, parsed from JSON by a Moshi-generated adapter and
 * passed between Android components as a Parcelable. JSON keys that are missing take the
 * constructor defaults. writeToParcel writes the fields in a fixed order, and
 * Creator.createFromParcel reads them back in that same order, so the two must change together.
 */
package co.valmetro.evlera.base.model.directmessage

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class DmSubscriptionDetail(
    val wdmId: String = "",
    val wid: String = "",
    val communityId: Long = 0,
    val officialImageUrl: String = "",
    val profileImageUrl: String = "",
    val profileName: String = "",
    val productId: String = "",
    val saleStatus: String = "",
    val officialName: String = "",
    val communityName: String = "",
    val communityAlias: String = "",
    val displayName: String = "",
    val options: List<Option> = emptyList(),
    val precautionInfo: String = "",
    val commonPrecautionInfo: String = "",
    val updateDate: Long = 0,
    val welcomeMessage: WelcomeMessage = WelcomeMessage(),
    val createDate: Long = 0,
    val notice: Notice = Notice(),
    val availablePurchase: Boolean = true
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(wdmId)
        out.writeString(wid)
        out.writeLong(communityId)
        out.writeString(officialImageUrl)
        out.writeString(profileImageUrl)
        out.writeString(profileName)
        out.writeString(productId)
        out.writeString(saleStatus)
        out.writeString(officialName)
        out.writeString(communityName)
        out.writeString(communityAlias)
        out.writeString(displayName)
        // The list is stored as its size followed by each element: two options write 2 and then
        // two option records, and the reader rebuilds them with List(2).
        out.writeInt(options.size)
        options.forEach{ it.writeToParcel(out, flags) }
        out.writeString(precautionInfo)
        out.writeString(commonPrecautionInfo)
        out.writeLong(updateDate)
        // Written inline with no type marker, so the reader must call WelcomeMessage.CREATOR at
        // exactly this position.
        welcomeMessage.writeToParcel(out, flags)
        out.writeLong(createDate)
        notice.writeToParcel(out, flags)
        // The flag is stored as 1 or 0 and read back as true for any nonzero int.
        out.writeInt(if (availablePurchase) 1 else 0)
    }

    class Creator : Parcelable.Creator<DmSubscriptionDetail> {
        /**
         * Each read mirrors the write order; one shifted read misaligns every field after it.
         */
        override fun createFromParcel(parcel: Parcel) = DmSubscriptionDetail(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            List(parcel.readInt()) { Option.CREATOR.createFromParcel(parcel) },
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            WelcomeMessage.CREATOR.createFromParcel(parcel),
            parcel.readLong(),
            Notice.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0
        )
        override fun newArray(size: Int) = arrayOfNulls<DmSubscriptionDetail>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DmSubscriptionDetail> = Creator()
    }
}
