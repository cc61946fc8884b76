/*
 * Defines the chat message model that Gson fills from server JSON, where each @SerializedName
 * alternate lets either of two key spellings fill the same field, and that also travels between
 * components as a Parcelable. The server fields come first; local display and retry state follow,
 * and the secondary constructor sets that local state to defaults. The public sendStatus wraps a
 * nullable raw field, while equals, hashCode and the parcel all use the raw field. copy() builds
 * on a shallow clone() and then replaces the mutable parts. writeToParcel and Creator must read
 * and write fields in the same order.
 */
package com.naver.chatting.library.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.Date
import androidx.annotation.Keep
import org.json.JSONObject
import chat.data.JSONObjectCreator

@Keep
data class ChatMessage(
    @SerializedName(value = "channelId", alternate = ["cid"]) var channelId: ChannelKey,
    @SerializedName(value = "tid", alternate = ["msgTid"]) var tid: Int,
    @SerializedName(
        value = "messageNo",
        alternate = ["msgSn"]
    ) var messageNo: Int,
    @SerializedName(value = "messageTypeCode", alternate = ["msgTypeCode"]) var type: Int,
    @SerializedName(value = "content", alternate = ["msg"]) var message: String?,
    @SerializedName("extras") var extMessage: JSONObject?,
    @SerializedName(value = "userId", alternate = ["uid"]) var userKey: UserKey,
    @SerializedName("readCount") var readCount: Int,
    @SerializedName(value = "memberCount", alternate = ["mbrCnt"]) var memberCount: Int,
    @SerializedName(value = "createTime", alternate = ["ctime"]) var createdYmdt: Date,
    @SerializedName(value = "updateTime", alternate = ["utime"]) var updateYmdt: Date,
    @SerializedName(
        value = "messageStatusType"
    ) private var _sendStatus: SendStatus?,
    @SerializedName("emotion") var reaction: Reaction? = null,
    var tempMessageNo: Int,
    var viewType: Int,
    var localExtMessage: JSONObject?,
    var sender: ChatUser?,
    var isHeadOfDate: Boolean,
    var isLastReadMessage: Boolean,
    var retry: Boolean,
    var bySession: Boolean // 세션으로 가져온 메시지인지의 여부
) : SparseArrayable, Cloneable, Parcelable {
    /**
     * Gson maps the messageStatusType value by constant name, and the parcel stores name and
     * restores it with valueOf, so renaming a constant makes older data fail to map or makes
     * valueOf throw.
     */
    enum class SendStatus {
        /**
         * 전송중
         */
        SENDING,

        /**
         * 전송 완료
         */
        SEND_SUCCESS,

        /**
         * 전송 실패
         */
        SEND_FAIL,

        ENQUEUE,

        DELETED,

        BLIND,

        HIDDEN,

        RECLAIM,

        FILTERED
    }

    /**
     * A null raw status reads as SEND_SUCCESS, so a message whose JSON has no messageStatusType
     * counts as sent; an explicit SEND_SUCCESS and null report the same value here but are not
     * equal.
     */
    var sendStatus: SendStatus
        get() = _sendStatus ?: SendStatus.SEND_SUCCESS
        set(value) {
            _sendStatus = value
        }


    /**
     * Suits messages that have only server data: the status is left null and reads as
     * SEND_SUCCESS, tempMessageNo and viewType are 0, and all flags are false.
     */
    constructor(
        channelId: ChannelKey,
        tid: Int,
        messageNo: Int,
        type: Int,
        message: String?,
        extMessage: JSONObject?,
        userId: UserKey,
        readCount: Int,
        memberCount: Int,
        createdYmdt: Date,
        updateYmdt: Date
    ) : this(
        channelId = channelId,
        tid = tid,
        messageNo = messageNo,
        type = type,
        message = message,
        extMessage = extMessage,
        userKey = userId,
        readCount = readCount,
        memberCount = memberCount,
        createdYmdt = createdYmdt,
        updateYmdt = updateYmdt,
        _sendStatus = null,
        reaction = null,
        tempMessageNo = 0,
        viewType = 0,
        localExtMessage = null,
        sender = null,
        isHeadOfDate = false,
        isLastReadMessage = false,
        retry = false,
        bySession = false
    )

    /**
     * Sparse-array entries are keyed by messageNo, so two messages with the same messageNo take
     * the same slot.
     */
    override val key: Int
        get() = messageNo

    // 해당 메시지와 때비교 메시지간의 날짜가 다른지 여부를 판단함
    fun isDifferentDate(comparable: ChatMessage): Boolean {
        // The calendar uses the device's default time zone, so the day boundary is local: 23:59
        // and 00:01 the next day differ even though they are two minutes apart, while 08:00 and
        // 22:00 on the same day do not.
        val calendar = Calendar.getInstance()

        calendar.time = createdYmdt
        val thisYear = calendar.get(Calendar.YEAR)
        val thisMonth = calendar.get(Calendar.MONTH)
        val thisDay = calendar.get(Calendar.DAY_OF_MONTH)

        // One Calendar is reused for both dates, which is safe only because this message's fields
        // are read out before its time is replaced.
        calendar.time = comparable.createdYmdt
        val compareYear = calendar.get(Calendar.YEAR)
        val compareMonth = calendar.get(Calendar.MONTH)
        val compareDay = calendar.get(Calendar.DAY_OF_MONTH)

        // Any differing field makes the dates differ, in either direction. Equal dates return false.
        return ((thisYear != compareYear) || (thisMonth != compareMonth) || (thisDay != compareDay))
    }

    /**
     * Prints the derived sendStatus, so an unset status appears as SEND_SUCCESS; the output
     * includes the message text and extras.
     */
    override fun toString(): String {
        return (
            "chatMessage{" + "messageNo=" + messageNo + ", tempMessageNo=" + tempMessageNo + ", tid=" + tid + ", channelId='" + channelId + '\'' +
                ", type=" + type + ", viewType=" + viewType + ", message='" + message + '\'' + ", extMessage=" + extMessage +
                ", localExtMessage=" + localExtMessage + ", reaction=" + reaction + ", userNo=" + userKey + ", sender=" + sender +
                ", readCount=" + readCount + ", memberCount=" + memberCount + ", createdYmdt=" + createdYmdt + ", updateYmdt=" + updateYmdt +
                ", isHeadOfDate=" + isHeadOfDate + ", isLastReadMessage=" + isLastReadMessage + ", retry=" + retry + ", bySession=" + bySession +
                ", sendStatus=" + sendStatus + '}'
            )
    }

    /**
     * clone() shares every reference, so the Dates, sender and reaction are swapped for copies;
     * extMessage and localExtMessage stay the same JSONObject instances in both messages.
     */
    fun copy(): ChatMessage? {
        var copied: ChatMessage? = null
        try {
            copied = clone() as ChatMessage

            copied.updateYmdt = updateYmdt.clone() as Date
            copied.createdYmdt = createdYmdt.clone() as Date

            sender?.let { copied.sender = it.copy() }
            reaction?.let { copied.reaction = it.copy() }
            // The raw field is copied as is, so an unset status stays unset in the copy and the
            // copy stays equal to its original.
            if (_sendStatus != null) {
                copied._sendStatus = _sendStatus
            }
        } catch (e: CloneNotSupportedException) {
            // Callers get null instead of an exception, so the result must be null-checked.
            copied = null
        }
        return copied
    }

    /**
     * Object.clone copies each field shallowly and works only because the class implements
     * Cloneable.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Every field takes part, including local flags such as isHeadOfDate and retry, so the same
     * server message with different display state is unequal. JSONObject does not override equals,
     * so extras compare by instance, which copy() keeps the same.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ChatMessage) return false
        return channelId == other.channelId &&
            tid == other.tid &&
            messageNo == other.messageNo &&
            type == other.type &&
            message == other.message &&
            extMessage == other.extMessage &&
            userKey == other.userKey &&
            readCount == other.readCount &&
            memberCount == other.memberCount &&
            createdYmdt == other.createdYmdt &&
            updateYmdt == other.updateYmdt &&
            _sendStatus == other._sendStatus &&
            reaction == other.reaction &&
            tempMessageNo == other.tempMessageNo &&
            viewType == other.viewType &&
            localExtMessage == other.localExtMessage &&
            sender == other.sender &&
            isHeadOfDate == other.isHeadOfDate &&
            isLastReadMessage == other.isLastReadMessage &&
            retry == other.retry &&
            bySession == other.bySession
    }

    /**
     * Mirrors equals field for field and must change with it; nulls add 0, booleans add 1 or 0,
     * and overflow in the 31-multiply chain simply wraps.
     */
    override fun hashCode(): Int {
        var result = channelId.hashCode()
        result = 31 * result + tid.hashCode()
        result = 31 * result + messageNo.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (extMessage?.hashCode() ?: 0)
        result = 31 * result + userKey.hashCode()
        result = 31 * result + readCount.hashCode()
        result = 31 * result + memberCount.hashCode()
        result = 31 * result + createdYmdt.hashCode()
        result = 31 * result + updateYmdt.hashCode()
        result = 31 * result + (_sendStatus?.hashCode() ?: 0)
        result = 31 * result + (reaction?.hashCode() ?: 0)
        result = 31 * result + tempMessageNo.hashCode()
        result = 31 * result + viewType.hashCode()
        result = 31 * result + (localExtMessage?.hashCode() ?: 0)
        result = 31 * result + (sender?.hashCode() ?: 0)
        result = 31 * result + (if (isHeadOfDate) 1 else 0)
        result = 31 * result + (if (isLastReadMessage) 1 else 0)
        result = 31 * result + (if (retry) 1 else 0)
        result = 31 * result + (if (bySession) 1 else 0)
        return result
    }

    // 모든 맴버가 읽은 메시지인지 여부
    fun isAllMemberRead(): Boolean {
        // True when memberCount is at least 1 and no greater than readCount: members 3 with reads
        // 3 gives true, reads 2 gives false, and a memberCount of 0 always gives false.
        return memberCount in 1..readCount
    }

    // 발신자 비교
    fun isSameSender(userNo: UserKey?): Boolean {
        // userKey is never null, so a null argument always gives false.
        return userKey == userNo
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Creator reads values back in exactly this order, so any field added, removed or
     * reordered here must change there too.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(channelId, flags)
        dest.writeInt(tid)
        dest.writeInt(messageNo)
        dest.writeInt(type)
        dest.writeString(message)
        JSONObjectCreator.writeToParcel(extMessage, dest, flags)
        dest.writeParcelable(userKey, flags)
        dest.writeInt(readCount)
        dest.writeInt(memberCount)
        dest.writeSerializable(createdYmdt)
        dest.writeSerializable(updateYmdt)

        // A local val is needed to smart-cast the mutable field; a 0 or 1 flag comes first so that
        // null survives the round trip, with the name following only when present.
        val status = _sendStatus
        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(status.name)
        }
        // reaction and sender may be null; writeParcelable records that and readParcelable returns
        // null for it.
        dest.writeParcelable(reaction, flags)
        dest.writeInt(tempMessageNo)
        dest.writeInt(viewType)
        JSONObjectCreator.writeToParcel(localExtMessage, dest, flags)
        dest.writeParcelable(sender, flags)
        // Booleans are written as 1 or 0 and read back as nonzero.
        dest.writeInt(if (isHeadOfDate) 1 else 0)
        dest.writeInt(if (isLastReadMessage) 1 else 0)
        dest.writeInt(if (retry) 1 else 0)
        dest.writeInt(if (bySession) 1 else 0)
    }

    class Creator : Parcelable.Creator<ChatMessage> {
        override fun createFromParcel(source: Parcel): ChatMessage {
            // The !! on channelId and userKey throws if the parcel holds null there, since both
            // properties are non-null.
            return ChatMessage(
                channelId = source.readParcelable<ChannelKey>(ChatMessage::class.java.classLoader)!!,
                tid = source.readInt(),
                messageNo = source.readInt(),
                type = source.readInt(),
                message = source.readString(),
                extMessage = JSONObjectCreator.createFromParcel(source),
                userKey = source.readParcelable<UserKey>(ChatMessage::class.java.classLoader)!!,
                readCount = source.readInt(),
                memberCount = source.readInt(),
                createdYmdt = source.readSerializable() as Date,
                updateYmdt = source.readSerializable() as Date,
                _sendStatus = if (source.readInt() == 0) null else SendStatus.valueOf(source.readString()!!),
                reaction = source.readParcelable(ChatMessage::class.java.classLoader),
                tempMessageNo = source.readInt(),
                viewType = source.readInt(),
                localExtMessage = JSONObjectCreator.createFromParcel(source),
                sender = source.readParcelable(ChatMessage::class.java.classLoader),
                isHeadOfDate = source.readInt() != 0,
                isLastReadMessage = source.readInt() != 0,
                retry = source.readInt() != 0,
                bySession = source.readInt() != 0
            )
        }

        /**
         * Fills the new array with nulls, as the Parcelable contract expects.
         */
        override fun newArray(size: Int): Array<ChatMessage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatMessage> = Creator()
    }
}
