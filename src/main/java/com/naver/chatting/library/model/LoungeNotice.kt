/*
 * Holds a lounge notice and flattens it into an Android Parcel and back. writeToParcel and
 * Creator.createFromParcel handle the fields in one fixed order: channel key, message number,
 * content, type code, optional extras, then creation time. The companion CREATOR exposes the
 * Creator so the platform can rebuild instances.
 */
package com.naver.chatting.library.model

import android.os.Parcel
import android.os.Parcelable
import chat.data.JSONObjectCreator
import java.util.Date
import org.json.JSONObject
import androidx.annotation.Keep
@Keep
data class LoungeNotice(
        val channelId: ChannelKey,
        val messageNo: Int,
        val content: String,
        val messageTypeCode: Int,
        val extras: JSONObject?,
        val createTime: Date) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    /**
     * The parcel carries no field names, so any change to this order must be mirrored in Creator.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        channelId.writeToParcel(dest, flags)
        dest.writeInt(messageNo)
        dest.writeString(content)
        dest.writeInt(messageTypeCode)
        JSONObjectCreator.writeToParcel(extras, dest, flags)
        // The Date is written as a Serializable, which is why the reader casts readSerializable
        // back to Date.
        dest.writeSerializable(createTime)
    }

    class Creator : Parcelable.Creator<LoungeNotice> {
        override fun createFromParcel(par: Parcel): LoungeNotice {
            return LoungeNotice(
                    ChannelKey.CREATOR.createFromParcel(par),
                    par.readInt(),
                    par.readString()!!,
                    par.readInt(),
                    JSONObjectCreator.createFromParcel(par),
                    par.readSerializable() as Date)
        }

        override fun newArray(size: Int): Array<LoungeNotice?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoungeNotice> = Creator()
    }

}
