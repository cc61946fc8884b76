/*
 * Describes an edit to a lounge message: the channel, user and message number, the update time,
 * the new content, and optional extras and profile JSON. Gson accepts either a long or a short key
 * for the channel and the user. The same fields also travel through a Parcel, written by
 * writeToParcel and read by Creator in matching order.
 */
package com.naver.chatting.library.model

import android.os.Parcel
import android.os.Parcelable
import chat.data.JSONObjectCreator
import org.json.JSONObject
import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
@Keep
class LoungeUpdateMessageData(
        @SerializedName(value = "channelId", alternate = ["cid"]) val channelKey: ChannelKey,
        @SerializedName(value = "userId", alternate = ["uid"]) var userKey: UserKey,
        var messageNo: Int,
        var updateTime: Long,
        var content: String,
        var extras: JSONObject? = null,
        var profile: JSONObject? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        channelKey.writeToParcel(out, flags)
        userKey.writeToParcel(out, flags)
        out.writeInt(messageNo)
        out.writeLong(updateTime)
        out.writeString(content)
        // extras is written before profile, and the Creator reads the two JSON values back in that
        // same order.
        JSONObjectCreator.writeToParcel(extras, out, flags)
        JSONObjectCreator.writeToParcel(profile, out, flags)
    }

    class Creator : Parcelable.Creator<LoungeUpdateMessageData> {
        override fun createFromParcel(source: Parcel): LoungeUpdateMessageData {
            return LoungeUpdateMessageData(
                    ChannelKey.CREATOR.createFromParcel(source),
                    UserKey.CREATOR.createFromParcel(source),
                    source.readInt(),
                    source.readLong(),
                    source.readString()!!,
                    JSONObjectCreator.createFromParcel(source),
                    JSONObjectCreator.createFromParcel(source))
        }

        override fun newArray(size: Int): Array<LoungeUpdateMessageData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoungeUpdateMessageData> = Creator()
    }
}
