package com.naver.chatting.library.model

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * The key of a chat channel (its channel id text).
 */
class ChannelKey(val channelKey: String) : KeyHolder<String>(channelKey), Parcelable {

    constructor(jsonObject: JSONObject, key: String) : this(jsonObject.optString(key))

    constructor(channelKey: ChannelKey) : this(channelKey.channelKey)

    /**
     * A hash that is never negative, for picking a server by channel.
     */
    val hashValue: Int
        get() = channelKey.hashCode() and Int.MAX_VALUE

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(channelKey)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (ChannelKey::class.java != other?.javaClass) return false
        return super.equals(other)
    }

    override fun hashCode(): Int = channelKey.hashCode()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChannelKey> = object : Parcelable.Creator<ChannelKey> {
            override fun createFromParcel(parcel: Parcel): ChannelKey = ChannelKey(parcel.readString()!!)
            override fun newArray(size: Int): Array<ChannelKey?> = arrayOfNulls(size)
        }

        fun valueOf(key: String): ChannelKey = ChannelKey(key)

        /**
         * A null key, a null value or an empty text all count as empty.
         */
        fun isEmpty(channelKey: ChannelKey?): Boolean = channelKey?.get() == null || channelKey.get().isEmpty()

        fun fromCursor(cursor: Cursor, index: Int): ChannelKey = ChannelKey(cursor.getString(index))
    }
}
