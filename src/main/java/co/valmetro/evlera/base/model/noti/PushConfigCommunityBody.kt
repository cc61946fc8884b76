/*
 * Holds thirteen on/off flags for community push notification types, serialized to JSON through a
 * Moshi-generated adapter and passed between Android components as a Parcelable. Each flag crosses
 * a Parcel as one int, written by writeToParcel and read back by CREATOR in the same fixed order.
 */
package co.valmetro.evlera.base.model.noti

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter at build time, and Keep stops code shrinking from removing or
 * renaming the class.
 */
@JsonClass(generateAdapter = true)
@Keep
data class PushConfigCommunityBody(
    val communityAnniversaryPushEnabled: Boolean,
    val communityNoticePushEnabled: Boolean,
    val artistCommentPushEnabled: Boolean,
    val followingPushEnabled: Boolean,
    val cheeringPushEnabled: Boolean,
    val artistMomentPushEnabled: Boolean,
    val commentPushEnabled: Boolean,
    val communityMediaPushEnabled: Boolean,
    val artistPostPushEnabled: Boolean,
    val artistLiveOnAirPushEnabled: Boolean,
    val artistLiveReservationPushEnabled: Boolean,
    val artistCheeringMePushEnabled: Boolean,
    val collectionPushEnabled: Boolean,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PushConfigCommunityBody> {
        /**
         * Arguments are positional, so the reads must follow the order writeToParcel uses; any
         * nonzero int becomes true.
         */
        override fun createFromParcel(parcel: Parcel) = PushConfigCommunityBody(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
        )

        override fun newArray(size: Int) = arrayOfNulls<PushConfigCommunityBody>(size)
    }

    /**
     * Zero means the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // Each Boolean is stored as 1 or 0. Adding or reordering a flag here needs the same
            // change in createFromParcel, or every later flag shifts by one.
            writeInt(if (communityAnniversaryPushEnabled) 1 else 0)
            writeInt(if (communityNoticePushEnabled) 1 else 0)
            writeInt(if (artistCommentPushEnabled) 1 else 0)
            writeInt(if (followingPushEnabled) 1 else 0)
            writeInt(if (cheeringPushEnabled) 1 else 0)
            writeInt(if (artistMomentPushEnabled) 1 else 0)
            writeInt(if (commentPushEnabled) 1 else 0)
            writeInt(if (communityMediaPushEnabled) 1 else 0)
            writeInt(if (artistPostPushEnabled) 1 else 0)
            writeInt(if (artistLiveOnAirPushEnabled) 1 else 0)
            writeInt(if (artistLiveReservationPushEnabled) 1 else 0)
            writeInt(if (artistCheeringMePushEnabled) 1 else 0)
            writeInt(if (collectionPushEnabled) 1 else 0)
        }
    }
}
