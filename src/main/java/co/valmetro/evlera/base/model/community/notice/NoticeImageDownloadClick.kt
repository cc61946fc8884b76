/*
 * Carries a list of image URLs and a selected position, read from JSON by the adapter in this
 * package and sent through Android parcels. writeToParcel and CREATOR must handle the fields in
 * the same order: first the list, then the index. Nothing here checks that the index lies within
 * the list.
 */
package co.valmetro.evlera.base.model.community.notice

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class NoticeImageDownloadClick(
    val imageUrls: List<String> = emptyList(),
    val selectedIndex: Int = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(imageUrls)
        parcel.writeInt(selectedIndex)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NoticeImageDownloadClick> {
        override fun createFromParcel(parcel: Parcel): NoticeImageDownloadClick {
            // Reads the parcel in the order writeToParcel wrote it, list first and then the int.
            // The !! throws if the parcel holds a null list at that position.
            return NoticeImageDownloadClick(
                parcel.createStringArrayList()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<NoticeImageDownloadClick?> {
            return arrayOfNulls(size)
        }
    }
}
