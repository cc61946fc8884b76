/*
 * Holds the pager viewer's restorable state (content list, selected index, playback position and
 * play flag) and flattens it into a Parcel. writeToParcel and Creator.createFromParcel must handle
 * the fields in the same order: first a size prefix, then each item, then the index, the position
 * and the play flag as an int.
 */
package com.navercorp.vlogviewer

import android.os.Parcel
import android.os.Parcelable
import com.navercorp.vlogviewer.model.VlogConsumerContent

data class PagerViewerSavedState(val vlogContentList: List<VlogConsumerContent>, val currentIndex: Int, val playPositionMs: Long, val isPlaying: Boolean): Parcelable {
    /**
     * Indexes the list directly, so an index outside the list throws, for example index 0 of an
     * empty list.
     */
    val currentVlogContent get() = vlogContentList[currentIndex]

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(vlogContentList.size)
        vlogContentList.forEach { out.writeParcelable(it, flags) }
        out.writeInt(currentIndex)
        out.writeLong(playPositionMs)
        // The boolean is stored as 1 or 0, and on reading any non-zero int counts as true.
        out.writeInt(if (isPlaying) 1 else 0)
    }

    class Creator : Parcelable.Creator<PagerViewerSavedState> {
        // Entries are taken as read from the parcel, without null checks
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): PagerViewerSavedState {
            val vlogContentListSize = parcel.readInt()
            // The size prefix sets how many entries are read, so a list written with 3 items reads
            // back exactly 3 before the index.
            val vlogContentList = ArrayList<VlogConsumerContent?>(vlogContentListSize).apply {
                repeat(vlogContentListSize) {
                    add(parcel.readParcelable(PagerViewerSavedState::class.java.classLoader))
                }
            }
            val currentIndex = parcel.readInt()
            val playPositionMs = parcel.readLong()
            val isPlaying = parcel.readInt() != 0
            return PagerViewerSavedState(vlogContentList as List<VlogConsumerContent>, currentIndex, playPositionMs, isPlaying)
        }

        override fun newArray(size: Int): Array<PagerViewerSavedState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PagerViewerSavedState> = Creator()
    }
}
