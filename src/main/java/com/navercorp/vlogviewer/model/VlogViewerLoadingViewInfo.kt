/*
 * Carries one thumbnail URL string through a Parcel so the value can be passed between Android
 * components.
 */
package com.navercorp.vlogviewer.model

import android.os.Parcel
import android.os.Parcelable

data class VlogViewerLoadingViewInfo(
    val thumbnailUrl: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(thumbnailUrl)
    }

    companion object CREATOR : Parcelable.Creator<VlogViewerLoadingViewInfo> {
        override fun createFromParcel(parcel: Parcel): VlogViewerLoadingViewInfo {
            // The non-null assertion throws a NullPointerException if a null string was read here,
            // since thumbnailUrl is non-nullable.
            return VlogViewerLoadingViewInfo(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<VlogViewerLoadingViewInfo?> {
            return arrayOfNulls(size)
        }
    }
}
