/*
 * Holds a product's community details and copies them through an Android Parcel by hand.
 * writeToParcel and createFromParcel must keep the same order: id, name, alias, then the action
 * list. Before the list's data, an int flag records whether the list is null, and each item gets
 * its own flag in the same way. Actions are stored as their enum names and restored with valueOf.
 */
package co.valmetro.evlera.base.model.product

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.community.CommunityAvailableAction
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ProductCommunity(
    val communityId: Long = 0L,
    val communityName: String = "",
    val communityAlias: String = "",
    val availableActions: List<CommunityAvailableAction?>? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeLong(communityId)
            writeString(communityName)
            writeString(communityAlias)
            // A two-item list whose second item is null writes 1, 2, 1, the first action's name,
            // 0. A null list writes a single 0.
            availableActions?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { action ->
                    if (action == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        writeString(action.name)
                    }
                }
            } ?: writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductCommunity> {
        override fun createFromParcel(parcel: Parcel): ProductCommunity {
            return ProductCommunity(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.run {
                    if (readInt() == 0) null
                    else List(readInt()) { if (readInt() == 0) null else CommunityAvailableAction.valueOf(readString()!!) }
                }
            )
        }

        override fun newArray(size: Int): Array<ProductCommunity?> {
            return arrayOfNulls(size)
        }
    }
}
