/*
 * Holds a subscription state as one of four enum values, defaulting to NONE, and parcels it by
 * writing the constant's name string.
 */
package com.navercorp.vlogviewer.model

import android.os.Parcel
import android.os.Parcelable

data class VlogViewerSubscribeViewInfo(
    val subscribeType: SubscribeType = SubscribeType.NONE
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writing the name rather than the ordinal keeps the value readable if constants are
        // reordered, but not if one is renamed.
        out.writeString(subscribeType.name)
    }

    enum class SubscribeType {
        NONE,
        MINE,
        SUBSCRIBE,
        SUBSCRIBE_VIP
    }

    companion object CREATOR : Parcelable.Creator<VlogViewerSubscribeViewInfo> {
        override fun createFromParcel(parcel: Parcel): VlogViewerSubscribeViewInfo {
            // valueOf throws IllegalArgumentException if the string matches no constant, for
            // example "VIP" instead of "SUBSCRIBE_VIP".
            return VlogViewerSubscribeViewInfo(SubscribeType.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<VlogViewerSubscribeViewInfo?> {
            return arrayOfNulls(size)
        }
    }
}
