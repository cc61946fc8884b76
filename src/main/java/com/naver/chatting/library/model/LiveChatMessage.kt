/*
 * Models one live chat message, which Gson maps from JSON under either long or short field names
 * and which passes between Android components as a Parcel. The key is built from userKey and
 * messageTime on first read and then cached. sendStatus reports SEND_SUCCESS while its stored
 * value is unset. writeToParcel and Creator must agree on field order, including the 0/1 int flags
 * that mark whether channelId, sendStatus and key are present.
 */
package com.naver.chatting.library.model

import android.os.Parcel
import android.os.Parcelable

import chat.data.JSONObjectCreator

import java.util.Date

import org.json.JSONObject

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
@Keep
data class LiveChatMessage(
        @SerializedName(value = "channelId", alternate = ["cid"])
        var channelId: ChannelKey?,

        @SerializedName(value = "messageTypeCode", alternate = ["msgTypeCode"])
        var type: Int,

        @SerializedName(value = "content", alternate = ["msg"])
        var message: String?,

        @SerializedName("extras")
        var extMessage: JSONObject? = JSONObject(),

        @SerializedName(value = "uid", alternate = ["userId"])
        var userKey: UserKey,

        @SerializedName(value = "createTime", alternate = ["ctime"])
        var createdYmdt: Date?,

        @SerializedName(value = "updateTime", alternate = ["utime"])
        var updateYmdt: Date?,

        var viewType: Int,

        @SerializedName("profile")
        var profile: JSONObject?,

        @SerializedName(value = "msgTime", alternate = ["messageTime"])
        var messageTime: Long,

        @SerializedName("messageStatusType")
        private var _sendStatus: SendStatus?,

        private var _key: LiveMessageKey?
) : Cloneable, Parcelable {
    /**
     * The getter builds the key from userKey and messageTime and caches it the first time it is
     * read, so a message with no stored key still has one. Later changes to userKey or messageTime
     * do not update a key that is already cached.
     */
    var key: LiveMessageKey
        get() {
            if (_key == null) {
                _key = LiveMessageKey(userKey, messageTime)
            }
            return _key!!
        }
        set(value) {
            _key = value
        }

    var sendStatus: SendStatus
        get() {
            // A null status, such as one missing from JSON, reads as SEND_SUCCESS, but the null
            // itself is kept and parcelled as null.
            return if (_sendStatus == null) SendStatus.SEND_SUCCESS else _sendStatus!!
        }
        set(v) {
            _sendStatus = v
        }

    /**
     * Used for locally built messages: viewType is 0, there is no profile, messageTime is 0,
     * status is SEND_SUCCESS and there is no key. The key will later derive from userKey and time
     * 0.
     */
    constructor(channelId: ChannelKey?,
                type: Int,
                message: String?,
                extMessage: JSONObject? = JSONObject(),
                userKey: UserKey,
                createdYmdt: Date?,
                updateYmdt: Date?) :
            this(channelId, type, message, extMessage, userKey, createdYmdt, updateYmdt, 0, null, 0, SendStatus.SEND_SUCCESS, null)

    /**
     * Object.clone makes a shallow copy, so the copy shares channelId, userKey, the dates, the
     * JSON objects and any cached key with the original.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0/1 flag tells the reader whether a ChannelKey record follows.
        if (channelId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            channelId!!.writeToParcel(dest, flags)
        }
        dest.writeInt(this.type)
        dest.writeString(this.message)

        // Read back by JSONObjectCreator.createFromParcel at the same position.
        JSONObjectCreator.writeToParcel(extMessage, dest, flags)

        userKey.writeToParcel(dest, flags)
        // writeSerializable also accepts null, and the reader casts to Date?, so a missing date
        // stays null.
        dest.writeSerializable(createdYmdt)
        dest.writeSerializable(updateYmdt)
        dest.writeInt(this.viewType)

        JSONObjectCreator.writeToParcel(profile, dest, flags)
        dest.writeLong(this.messageTime)

        // The raw field is written instead of the getter, so an unset status stays unset after
        // unparcelling. The enum goes by name, such as "SEND_FAIL", and is restored with valueOf.
        if (_sendStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(_sendStatus!!.name)
        }
        
        // A key is written only if it is already cached. Otherwise the reader gets null, and the
        // getter rebuilds the key from the parcelled userKey and messageTime.
        if (_key == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            _key!!.writeToParcel(dest, flags)
        }
    }

    enum class SendStatus {
        SENDING, SEND_SUCCESS, SEND_FAIL, ENQUEUE, DELETED, BLIND, HIDDEN, RECLAIM
    }

    class Creator : Parcelable.Creator<LiveChatMessage> {
        override fun createFromParcel(source: Parcel): LiveChatMessage {
            // Named arguments are evaluated in the order they are written here, which keeps each
            // flag read just before the value it guards, as in writeToParcel.
            return LiveChatMessage(
                    channelId = if (source.readInt() == 0) null else ChannelKey.CREATOR.createFromParcel(source),
                    type = source.readInt(),
                    message = source.readString(),
                    extMessage = JSONObjectCreator.createFromParcel(source),
                    userKey = UserKey.CREATOR.createFromParcel(source),
                    createdYmdt = source.readSerializable() as Date?,
                    updateYmdt = source.readSerializable() as Date?,
                    viewType = source.readInt(),
                    profile = JSONObjectCreator.createFromParcel(source),
                    messageTime = source.readLong(),
                    _sendStatus = if (source.readInt() == 0) null else SendStatus.valueOf(source.readString()!!),
                    _key = if(source.readInt() == 0) null else LiveMessageKey.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<LiveChatMessage?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Exposed as a static field so the framework can find it by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LiveChatMessage> = Creator()
    }
}
