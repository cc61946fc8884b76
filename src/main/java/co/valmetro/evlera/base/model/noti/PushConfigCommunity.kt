/*
 * Holds one user's push-notification switches for one community: fourteen non-null flags and ids,
 * plus an optional collection setting. Moshi builds it from JSON through a generated adapter, and
 * Parcelable lets it travel between Android components. writeToParcel and Creator.createFromParcel
 * must agree field by field on order and encoding, because the parcel carries no field names.
 */
package co.valmetro.evlera.base.model.noti

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PushConfigCommunity(
    val followingPushEnabled: Boolean,
    val artistMomentPushEnabled: Boolean,
    val cheeringPushEnabled: Boolean,
    val commentPushEnabled: Boolean,
    val communityMediaPushEnabled: Boolean,
    val artistLiveReservationPushEnabled: Boolean,
    val artistCheeringMePushEnabled: Boolean,
    val userId: Long,
    val communityAnniversaryPushEnabled: Boolean,
    val communityNoticePushEnabled: Boolean,
    val artistCommentPushEnabled: Boolean,
    val artistPostPushEnabled: Boolean,
    val artistLiveOnAirPushEnabled: Boolean,
    val communityId: Long,
    val collectionPushEnabled: Boolean?,
) : Parcelable {

    /**
     * Writes in constructor order: each Boolean becomes the int 1 or 0, and the ids are written as
     * longs. Adding, removing or reordering a line here without the matching change in
     * createFromParcel shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (followingPushEnabled) 1 else 0)
        out.writeInt(if (artistMomentPushEnabled) 1 else 0)
        out.writeInt(if (cheeringPushEnabled) 1 else 0)
        out.writeInt(if (commentPushEnabled) 1 else 0)
        out.writeInt(if (communityMediaPushEnabled) 1 else 0)
        out.writeInt(if (artistLiveReservationPushEnabled) 1 else 0)
        out.writeInt(if (artistCheeringMePushEnabled) 1 else 0)
        out.writeLong(userId)
        out.writeInt(if (communityAnniversaryPushEnabled) 1 else 0)
        out.writeInt(if (communityNoticePushEnabled) 1 else 0)
        out.writeInt(if (artistCommentPushEnabled) 1 else 0)
        out.writeInt(if (artistPostPushEnabled) 1 else 0)
        out.writeInt(if (artistLiveOnAirPushEnabled) 1 else 0)
        out.writeLong(communityId)
        // Nullable value: a presence flag, then the value itself when present
        if (collectionPushEnabled == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (collectionPushEnabled) 1 else 0)
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PushConfigCommunity> {
        /**
         * Reads in the same order, and any nonzero int becomes true. For example, a null
         * collectionPushEnabled was written as a single 0, so the last argument reads that 0 and
         * yields null without consuming a second int.
         */
        override fun createFromParcel(parcel: Parcel): PushConfigCommunity {
            return PushConfigCommunity(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        /**
         * Used by the framework to size arrays for parcelled lists of this type.
         */
        override fun newArray(size: Int): Array<PushConfigCommunity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, the form Android looks up when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PushConfigCommunity> = Creator()
    }
}
