/*
 * Holds a writer name, writer thumbnail, creation date string and play count, and writes them to a
 * Parcel as three strings then a long that CREATOR reads back in exactly that order.
 */
package com.navercorp.vlogviewer.model

import android.os.Parcel
import android.os.Parcelable

data class VlogViewerProfileViewInfo(
    val writerName: String,
    val writerThumbnail: String,
    val createDate: String,
    var playCount: Long = -1L
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(writerName)
        out.writeString(writerThumbnail)
        out.writeString(createDate)
        // playCount defaults to -1 and is written as-is, so a -1 stays -1 after the round trip.
        out.writeLong(playCount)
    }

    companion object CREATOR : Parcelable.Creator<VlogViewerProfileViewInfo> {
        override fun createFromParcel(parcel: Parcel): VlogViewerProfileViewInfo {
            // Argument order must match the write order above; swapping two readString calls would
            // silently swap the name, thumbnail or date.
            return VlogViewerProfileViewInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<VlogViewerProfileViewInfo?> {
            return arrayOfNulls(size)
        }
    }
}
