/*
 * Wraps a list of DmPushConfig entries so the whole list can be read from JSON and sent through a
 * Parcel.
 */
package co.valmetro.evlera.base.model.noti

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class DmPushConfigResponse(
    val dmPushConfigInfoList: List<DmPushConfig> = listOf()
) : Parcelable {

    /**
     * Writes the entry count first so createFromParcel knows how many DmPushConfig records follow;
     * an empty list writes only 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(dmPushConfigInfoList.size)
        dmPushConfigInfoList.forEach { it.writeToParcel(dest, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DmPushConfigResponse> {
        override fun createFromParcel(parcel: Parcel): DmPushConfigResponse {
            val size = parcel.readInt()
            // Presizes the list to the count that was read; each entry then consumes its own
            // fields from the parcel in turn.
            val list = ArrayList<DmPushConfig>(size)
            repeat(size) {
                list.add(DmPushConfig.createFromParcel(parcel))
            }
            return DmPushConfigResponse(list)
        }

        override fun newArray(size: Int): Array<DmPushConfigResponse?> {
            return arrayOfNulls(size)
        }
    }
}
