/*
 * Wraps one URL string so that Moshi can parse it and it can be written to an Android Parcel.
 */
package co.valmetro.evlera.base.model.community.notice

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class NoticeContentUrlClick(
        val url: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.url)
    }

    companion object CREATOR : Parcelable.Creator<NoticeContentUrlClick> {
        /**
         * The !! relies on writeToParcel, which always writes the non-null url; a parcel holding
         * null at this position would throw.
         */
        override fun createFromParcel(parcel: Parcel): NoticeContentUrlClick = NoticeContentUrlClick(
                parcel.readString()!!
        )

        override fun newArray(size: Int): Array<NoticeContentUrlClick?> = arrayOfNulls(size)
    }
}
