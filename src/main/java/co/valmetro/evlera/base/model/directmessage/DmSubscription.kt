/*
 * Holds one direct-message subscription entry that Moshi can build from JSON through a generated
 * adapter and that Android can pass between components as a Parcelable. writeToParcel writes every
 * field in constructor order, and Creator reads them back positionally in that same order, so
 * adding or reordering a field means changing both together.
 */
package co.valmetro.evlera.base.model.directmessage

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class DmSubscription(
    val wdmId: String = "",
    val wid: String = "",
    val officialImageUrl: String = "",
    val officialName: String = "",
    val profileImageUrl: String = "",
    val profileName: String = "",
    val communityId: Long = 0L,
    val communityName: String = "",
    val communityAlias: String = "",
    val saleStatus: SaleStatus = SaleStatus.SALE,
    val isSubscribed: Boolean = false,
    val roomId: Long? = null,
    val statusEmoji: String = "",
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        out.writeString(wdmId)
        out.writeString(wid)
        out.writeString(officialImageUrl)
        out.writeString(officialName)
        out.writeString(profileImageUrl)
        out.writeString(profileName)
        out.writeLong(communityId)
        out.writeString(communityName)
        out.writeString(communityAlias)
        // The enum travels as its constant name, and valueOf on the read side throws if that name
        // no longer matches a SaleStatus constant.
        out.writeString(saleStatus.name)
        // Booleans go out as 1 or 0, and any nonzero int reads back as true.
        out.writeInt(if (isSubscribed) 1 else 0)
        // A leading flag marks whether the nullable room id follows
        roomId?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)

        out.writeString(statusEmoji)
    }

    companion object {
        @JvmField @Suppress("UNUSED")
        val CREATOR: Parcelable.Creator<DmSubscription> = Creator()
    }

    class Creator : Parcelable.Creator<DmSubscription> {
        /**
         * Arguments are positional, so each read must match the write at the same position; for
         * example, the seventh value is the Long communityId.
         */
        override fun createFromParcel(parcel: Parcel): DmSubscription =
            DmSubscription(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                SaleStatus.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()!!,
            )

        /**
         * Returns an array of the requested size with every slot null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<DmSubscription?> = arrayOfNulls(size)
    }
}
