/*
 * Carries a community id and a notice id through JSON and Android Parcels, and each id is -1 when
 * it is not supplied.
 */
package co.valmetro.evlera.base.model.community.notice

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class NoticeCommunityJoin(
        val communityId: Long = -1,
        val noticeId: Long = -1
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the two longs in declaration order. createFromParcel reads them back in that same
     * order, so the two methods must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(communityId)
        out.writeLong(noticeId)
    }

    companion object CREATOR : Parcelable.Creator<NoticeCommunityJoin> {
        override fun createFromParcel(parcel: Parcel): NoticeCommunityJoin = NoticeCommunityJoin(
                parcel.readLong(),
                parcel.readLong()
        )

        override fun newArray(size: Int): Array<NoticeCommunityJoin?> = arrayOfNulls(size)
    }
}
