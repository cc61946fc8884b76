/*
 * Parcelable record of a single reaction event: channel, reaction code, user, message number and
 * time. The two keys write themselves through their own writeToParcel and are read back through
 * their own CREATOR.
 */
package com.naver.chatting.library.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
@Keep
internal class RecentReactionData(
    var channelId: ChannelKey,
    var emotionTypeCode: Int,
    var emotionUserId: UserKey,
    var messageNo: Int,
    var updateTime: Long
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the channel key, code, user key, message number and time in that order.
     * createFromParcel reads the same sequence, so any change here must be mirrored there, or
     * every later field is misread.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        channelId.writeToParcel(out, flags)
        out.writeInt(emotionTypeCode)
        emotionUserId.writeToParcel(out, flags)
        out.writeInt(messageNo)
        out.writeLong(updateTime)
    }

    class Creator : Parcelable.Creator<RecentReactionData> {

        override fun createFromParcel(parcel: Parcel): RecentReactionData {
            return RecentReactionData(
                ChannelKey.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                UserKey.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<RecentReactionData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecentReactionData> = Creator()
    }
}
