/*
 * Carries one direct-message media attachment (its ids, type and nested body) and lets it travel
 * as JSON or through an Android Parcel, where writeToParcel and CREATOR must keep the same field
 * order.
 */
package co.valmetro.evlera.base.model.directmessage

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class DmMedia(
    val attachmentId: Long = 0,
    val messageId: Long = 0,
    val type: MediaType = MediaType.PHOTO,
    val body: DmMediaBody = DmMediaBody()
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(attachmentId)
        dest.writeLong(messageId)
        dest.writeString(type.name)
        body.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DmMedia> = object : Parcelable.Creator<DmMedia> {
            override fun createFromParcel(source: Parcel): DmMedia {
                return DmMedia(
                    source.readLong(),
                    source.readLong(),
                    MediaType.valueOf(source.readString()!!),
                    DmMediaBody.CREATOR.createFromParcel(source)
                )
            }
            override fun newArray(size: Int): Array<DmMedia?> = arrayOfNulls(size)

        }
    }
}
