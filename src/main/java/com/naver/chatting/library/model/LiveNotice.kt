/*
 * Holds one live notice and parcels it field by field in a fixed order. Extras go through
 * JSONObjectCreator and createTime is written as a Serializable. CREATOR reads the fields back in
 * exactly that order, so any field added to one side must be added at the same position on the
 * other.
 */
package com.naver.chatting.library.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import chat.data.JSONObjectCreator
import java.util.Date
import org.json.JSONObject

@Keep
data class LiveNotice(
        val channelId: ChannelKey,
        val messageTime: Long,
        val content: String,
        val messageTypeCode: Int,
        val extras: JSONObject?,
        val createTime: Date
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        channelId.writeToParcel(dest, flags)
        dest.writeLong(messageTime)
        dest.writeString(content)
        dest.writeInt(messageTypeCode)
        val creator = JSONObjectCreator
        // Extras may be null, so writing them is handed to JSONObjectCreator, and the matching
        // read is creator.createFromParcel in CREATOR.
        creator.writeToParcel(extras, dest, flags)
        // Read back with readSerializable and cast to Date, so this must stay the last field
        // written.
        dest.writeSerializable(createTime)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LiveNotice> {
            override fun createFromParcel(source: Parcel): LiveNotice {
                val creator = JSONObjectCreator
                return LiveNotice(ChannelKey.CREATOR.createFromParcel(source),
                        source.readLong(),
                        source.readString()!!,
                        source.readInt(),
                        creator.createFromParcel(source),
                        source.readSerializable() as Date)
            }

            override fun newArray(size: Int): Array<LiveNotice?> = arrayOfNulls(size)
        }
    }

}
