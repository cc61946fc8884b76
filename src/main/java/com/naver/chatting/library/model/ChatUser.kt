/*
 * Models a chat user identified by its UserKey, with profile fields, creation and update
 * timestamps and optional JSON extra data. Equality and hashing use only userKey, so two instances
 * with different names but the same key count as equal. Instances cross components as a
 * Parcelable, where writeToParcel and Creator must handle the same fields in the same order. copy
 * and clone give shallow field-by-field copies that share the Date and JSONObject instances.
 */
package com.naver.chatting.library.model

import android.os.Parcel
import android.os.Parcelable
import chat.data.ChatLogger
import chat.data.JSONObjectCreator
import com.naver.chatting.converter.UserKeyDeserializer
import java.util.Date
import org.json.JSONObject
import com.google.gson.annotations.JsonAdapter
import androidx.annotation.Keep
@Keep
class ChatUser(
    @field:JsonAdapter(UserKeyDeserializer::class) var userKey: UserKey,
    var name: String,
    var profileUrl: String?,
    var status: String?,
    var createdYmdt: Date,
    var updateYmdt: Date,
    var memo: String?,
    var extraData: JSONObject?
) : Parcelable, Cloneable {

    @Throws(CloneNotSupportedException::class)
    fun copy(): ChatUser {
        return (super.clone() as ChatUser)
    }

    /**
     * Both timestamps are set to the current time by separate calls, so they may differ by a
     * millisecond.
     */
    constructor(userId: UserKey, name: String) : this(userId, name, null, null, Date(System.currentTimeMillis()),
        Date(System.currentTimeMillis()), null, null)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The exact class comparison means an instance of a subclass never equals a ChatUser.
        if (other == null || ChatUser::class.java != other.javaClass) {
            return false
        }
        if (userKey != null) {
            return userKey == (other as ChatUser).userKey
        }
        return false
    }

    fun setTimes() {
        createdYmdt = Date(System.currentTimeMillis())
        // Both fields then refer to the same Date object, so mutating one mutates the other.
        updateYmdt = createdYmdt
    }

    override fun toString(): String {
        return ("ChatUser{" +
            " userNo=" + userKey +
            ", name='" + name + '\'' +
            ", profileUrl='" + profileUrl + '\'' +
            ", status='" + status + '\'' +
            ", createdYmdt=" + createdYmdt +
            ", updateYmdt=" + updateYmdt +
            ", memo='" + memo + '\'' +
            ", extraData=" + extraData +
            '}')
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun hashCode(): Int {
        return if (userKey != null) userKey.hashCode() else super.hashCode()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Write order is key, name, profileUrl, status, created, updated, memo, extraData, and
        // createFromParcel reads in exactly this order.
        userKey.writeToParcel(out, flags)
        out.writeString(name)
        out.writeString(profileUrl)
        out.writeString(status)
        out.writeSerializable(createdYmdt)
        out.writeSerializable(updateYmdt)
        out.writeString(memo)
        JSONObjectCreator.writeToParcel(extraData, out, flags)
    }

    class Creator : Parcelable.Creator<ChatUser> {
        override fun createFromParcel(parcel: Parcel): ChatUser {
            val chatUser = ChatUser(
                UserKey.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Date,
                parcel.readSerializable() as Date,
                parcel.readString(),
                JSONObjectCreator.createFromParcel(parcel)
            )
            return chatUser
        }

        override fun newArray(size: Int): Array<ChatUser?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        private val logger = ChatLogger.getLogger(ChatUser::class.java)
        @JvmField
        val CREATOR: Parcelable.Creator<ChatUser> = Creator()

        /**
         * Builds a user whose status carries leftStatus, with both timestamps at the current time,
         * an empty memo and no extra data.
         */
        fun createLeftChatUser(
            userNo: UserKey,
            name: String,
            profileUrl: String,
            leftStatus: String
        ): ChatUser {
            return ChatUser(
                userNo,
                name,
                profileUrl,
                leftStatus,
                Date(System.currentTimeMillis()),
                Date(System.currentTimeMillis()), "", null
            )
        }
    }
}
