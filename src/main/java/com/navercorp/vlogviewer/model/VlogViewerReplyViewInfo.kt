/*
 * Wraps a reply count so it can travel in a Parcel; the single long is written and read back
 * directly.
 */
package com.navercorp.vlogviewer.model

import android.os.Parcel
import android.os.Parcelable

data class VlogViewerReplyViewInfo(
    val replyCount: Long
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(replyCount)
    }

    companion object CREATOR : Parcelable.Creator<VlogViewerReplyViewInfo> {
        override fun createFromParcel(parcel: Parcel): VlogViewerReplyViewInfo {
            // Reads the one long that writeToParcel wrote.
            return VlogViewerReplyViewInfo(parcel.readLong())
        }

        override fun newArray(size: Int): Array<VlogViewerReplyViewInfo?> {
            return arrayOfNulls(size)
        }
    }
}
