/*
 * Holds follower and following counts, each defaulting to 0, and supports both a generated Moshi
 * adapter and Parcel transfer.
 */
package co.valmetro.evlera.base.model.community.member

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class FollowCount(
    val followerCount: Long = 0,
    val followingCount: Long = 0,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeLong(followerCount)
        writeLong(followingCount)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FollowCount> {
            // Reads the two longs in the same order writeToParcel writes them, because a Parcel
            // stores values by position and not by name.
            override fun createFromParcel(parcel: Parcel): FollowCount = with(parcel) {
                FollowCount(
                    followerCount = readLong(),
                    followingCount = readLong()
                )
            }

            override fun newArray(size: Int): Array<FollowCount?> = arrayOfNulls(size)
        }
    }
}
