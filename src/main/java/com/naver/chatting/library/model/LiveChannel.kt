/*
 * Describes a live chat channel and lets it pass between Android components as a Parcel.
 * writeToParcel and Creator.createFromParcel must handle the fields in the same sequence: channel
 * key, name, profile image, creator key, admin count then each admin, status, and the two dates.
 * When read from JSON, the channel key goes through ChannelKeyDeserializer.
 */
package com.naver.chatting.library.model

import android.os.Parcel
import android.os.Parcelable

import chat.data.ChatLogger

import com.naver.chatting.converter.ChannelKeyDeserializer

import java.util.ArrayList
import java.util.Date

import com.google.gson.annotations.JsonAdapter
import androidx.annotation.Keep
@Keep
class LiveChannel(
    @JsonAdapter(ChannelKeyDeserializer::class)
        var channelId: ChannelKey,
        var channelName: String,
        var channelProfileImage: String,
        var creatorId: UserKey,
        var adminIdList: List<UserKey>,
        var status: String,
        var createTime: Date,
        var updateTime: Date
) : Parcelable {

    /**
     * CREATOR is a static field because the Android framework looks it up by that name when
     * unparcelling.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveChannel> = Creator()

        private val logger = ChatLogger.getLogger(LiveChannel::class.java)
    }

    class Creator : Parcelable.Creator<LiveChannel> {
        override fun createFromParcel(parcel: Parcel): LiveChannel {
            // Reads fields in exactly the order writeToParcel wrote them, so any mismatch shifts
            // every later read.
            return LiveChannel(
                    channelId = ChannelKey.CREATOR.createFromParcel(parcel),
                    channelName = parcel.readString()!!,
                    channelProfileImage = parcel.readString()!!,
                    creatorId = UserKey.CREATOR.createFromParcel(parcel),
                    adminIdList = parcel.readInt().let { count ->
                        ArrayList<UserKey>(count).apply {
                            // count is the int written just before the list, so an admin count of
                            // 2 means two nested UserKey reads follow.
                            for (i in 0 until count) {
                                add(UserKey.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    status = parcel.readString()!!,
                    createTime = parcel.readSerializable() as Date,
                    updateTime = parcel.readSerializable() as Date
            )
        }

        /**
         * Only allocates empty slots for the framework and reads nothing.
         */
        override fun newArray(size: Int): Array<LiveChannel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        channelId.writeToParcel(dest, flags)
        dest.writeString(channelName)
        dest.writeString(channelProfileImage)
        creatorId.writeToParcel(dest, flags)
        // The size goes first so the reader knows how many UserKey records follow.
        dest.writeInt(adminIdList.size)
        adminIdList.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(status)
        // Dates use Java serialization, and the reader casts them back to Date.
        dest.writeSerializable(createTime)
        dest.writeSerializable(updateTime)
    }
}
