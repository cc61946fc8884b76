/*
 * Pairs a live channel with a live user and parcels them by nesting, writing the channel's fields
 * first and then the user's. createFromParcel reads them back in that same order.
 */
package com.naver.chatting.library.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
@Keep
class LiveChannelData(
        val channel: LiveChannel,
        val user: LiveUser
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveChannelData> = Creator()
    }

    class Creator : Parcelable.Creator<LiveChannelData> {
        /**
         * Arguments are evaluated channel first, then user, which matches the write order in
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): LiveChannelData =
                LiveChannelData(LiveChannel.CREATOR.createFromParcel(parcel), LiveUser.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<LiveChannelData?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        channel.writeToParcel(dest, flags)
        user.writeToParcel(dest, flags)
    }
}
