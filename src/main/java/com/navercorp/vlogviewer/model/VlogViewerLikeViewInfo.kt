/*
 * Holds a like count and whether it is liked, and writes them to a Parcel as a long then a 1/0
 * int, which CREATOR reads back in that same order.
 */
package com.navercorp.vlogviewer.model

import android.os.Parcel
import android.os.Parcelable

data class VlogViewerLikeViewInfo(
    val count: Long,
    val isLike: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(count)
        out.writeInt(if (isLike) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<VlogViewerLikeViewInfo> {
        override fun createFromParcel(parcel: Parcel): VlogViewerLikeViewInfo {
            // Any nonzero int reads back as true, not only the 1 written above.
            return VlogViewerLikeViewInfo(parcel.readLong(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<VlogViewerLikeViewInfo?> {
            return arrayOfNulls(size)
        }
    }
}
