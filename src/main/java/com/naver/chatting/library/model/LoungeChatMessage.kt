/*
 * Chat message model that Gson fills from several alternate JSON key names, with Android
 * parcelling and shallow cloning. The stored status _sendStatus may be null, and sendStatus
 * reports a null status as SEND_SUCCESS. equals and hashCode use the raw _sendStatus, so a null
 * status and SEND_SUCCESS are unequal even though sendStatus returns the same value for both. Two
 * fields, channelId and _sendStatus, are parcelled after an int presence flag, and Creator reads
 * that flag before the value.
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
data class LoungeChatMessage(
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
    @SerializedName(value = "msgNo", alternate = ["messageNo"])
    var messageNo: Int,
    @SerializedName(value = "tid", alternate = ["msgTid"])
    var tid: Int,
    @SerializedName("messageStatusType")
    private var _sendStatus: SendStatus?
) : Cloneable, Parcelable {

    /**
     * In this constructor messageNo and messageTid come before extMessage, unlike the primary
     * constructor. It sets viewType to 0, profile to null and status to SEND_SUCCESS.
     */
    constructor(
        channelId: ChannelKey?, type: Int,
        message: String?,
        messageNo: Int,
        messageTid: Int,
        extMessage: JSONObject? = JSONObject(),
        userKey: UserKey,
        createdYmdt: Date?, updateYmdt: Date?
    ) : this(
        channelId, type, message, extMessage, userKey, createdYmdt, updateYmdt,
        0, null, messageNo, messageTid, SendStatus.SEND_SUCCESS
    )


    /**
     * A null _sendStatus, for example from JSON without messageStatusType, reads as SEND_SUCCESS.
     * Setting a value always stores a non-null status.
     */
    var sendStatus: SendStatus
        get() = _sendStatus ?: SendStatus.SEND_SUCCESS
        set(value) {
            _sendStatus = value
        }

    /**
     * Statuses are parcelled by name and restored with valueOf, so the writer and reader must use
     * the same constant names; an unknown name throws.
     */
    enum class SendStatus {
        SENDING,
        SEND_SUCCESS,
        SEND_FAIL,
        ENQUEUE,
        DELETED,
        BLIND,
        HIDDEN,
        RECLAIM
    }

    /**
     * Object.clone copies fields shallowly, so the clone shares channelId, extMessage, profile,
     * userKey and the dates with the original.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    override fun describeContents() = 0

    /**
     * Compares all twelve constructor fields in turn and stops at the first difference. It uses
     * the raw _sendStatus rather than sendStatus.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoungeChatMessage) return false

        return when {
            channelId != other.channelId -> false
            type != other.type -> false
            message != other.message -> false
            extMessage != other.extMessage -> false
            userKey != other.userKey -> false
            createdYmdt != other.createdYmdt -> false
            updateYmdt != other.updateYmdt -> false
            viewType != other.viewType -> false
            profile != other.profile -> false
            messageNo != other.messageNo -> false
            tid != other.tid -> false
            _sendStatus != other._sendStatus -> false
            else -> true
        }
    }

    /**
     * Combines the same twelve fields as equals with multiplier 31, counting null as 0, so objects
     * that are equal get the same hash.
     */
    override fun hashCode(): Int {
        var result = channelId?.hashCode() ?: 0
        result = 31 * result + type.hashCode()
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (extMessage?.hashCode() ?: 0)
        result = 31 * result + userKey.hashCode()
        result = 31 * result + (createdYmdt?.hashCode() ?: 0)
        result = 31 * result + (updateYmdt?.hashCode() ?: 0)
        result = 31 * result + viewType.hashCode()
        result = 31 * result + (profile?.hashCode() ?: 0)
        result = 31 * result + messageNo.hashCode()
        result = 31 * result + tid.hashCode()
        result = 31 * result + (_sendStatus?.hashCode() ?: 0)
        return result
    }

    /**
     * The order here is the wire format that Creator.createFromParcel reads by position. Adding or
     * reordering a field requires the same change on both sides.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // A flag of 0 means channelId is null, and the reader then skips ChannelKey.CREATOR; 1
            // means a ChannelKey follows.
            if (channelId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                channelId!!.writeToParcel(dest, flags)
            }

            writeInt(type)
            writeString(message)
            JSONObjectCreator.writeToParcel(extMessage, this, flags)
            userKey.writeToParcel(dest, flags)
            writeSerializable(createdYmdt)
            writeSerializable(updateYmdt)
            writeInt(viewType)
            JSONObjectCreator.writeToParcel(profile, this, flags)
            writeInt(messageNo)
            writeInt(tid)
            // The raw _sendStatus is written, not the sendStatus fallback, so a null status stays
            // null after a round trip.
            if (_sendStatus == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(_sendStatus!!.name)
            }
        }
    }


    class Creator : Parcelable.Creator<LoungeChatMessage> {
        /**
         * Each read matches the writeToParcel order. The dates are cast to Date? so null
         * timestamps survive.
         */
        override fun createFromParcel(source: Parcel): LoungeChatMessage {
            return source.run {
                LoungeChatMessage(
                    if (source.readInt() == 0) null else ChannelKey.CREATOR.createFromParcel(source),
                    source.readInt(),
                    source.readString(),
                    JSONObjectCreator.createFromParcel(this),
                    UserKey.CREATOR.createFromParcel(source),
                    source.readSerializable() as Date?,
                    source.readSerializable() as Date?,
                    source.readInt(),
                    JSONObjectCreator.createFromParcel(this),
                    source.readInt(),
                    source.readInt(),
                    if (source.readInt() == 0) null else SendStatus.valueOf(source.readString()!!)
                )
            }
        }

        override fun newArray(size: Int) = arrayOfNulls<LoungeChatMessage?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoungeChatMessage> = Creator()
    }
}
