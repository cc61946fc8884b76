/*
 * Wraps a user key string as a KeyHolder that can travel through Parcels and be built from a
 * database cursor column.
 */
package com.naver.chatting.library.model

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable

class UserKey(val userKey: String) : KeyHolder<String>(userKey), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userKey)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so subclasses never equal a UserKey, and KeyHolder's
        // equals then compares the values.
        if (UserKey::class.java != other?.javaClass) return false
        if (!super.equals(other)) return false

        return true
    }

    override fun hashCode(): Int {
        return userKey.hashCode()
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserKey> = object : Parcelable.Creator<UserKey> {
            override fun createFromParcel(parcel: Parcel): UserKey = readFromParcel(parcel)
            override fun newArray(size: Int): Array<UserKey?> = arrayOfNulls(size)
        }

        fun valueOf(key: String): UserKey {
            return UserKey(key)
        }

        fun isEmpty(userKey: UserKey?): Boolean {
            // True for a null key, a null held value, or an empty string.
            return userKey?.get() == null || userKey.get().isEmpty()
        }

        fun readFromParcel(parcel: Parcel): UserKey {
            // Reads back the single string that writeToParcel wrote, and a null string throws
            // here.
            return UserKey(parcel.readString()!!)
        }

        fun fromCursor(cursor: Cursor, index: Int): UserKey? {
            // A NULL column gives null instead of a key.
            cursor.getString(index)?.let {
                return UserKey(it)
            }
            return null
        }
    }


}
