/*
 * Identifies a live chat message by sender key plus message time, because time alone can repeat
 * across messages. Both fields are parceled in a fixed order (user key, then time) and rebuilt in
 * that same order by CREATOR.
 */
package com.naver.chatting.library.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
/**
 * messageTime のみではメッセージを一意にするのは不可なメッセージのためのMessageKey
 */
@Keep
class LiveMessageKey(
    val userKey: UserKey,
    val messageTime: Long
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Must stay ahead of the long so that createFromParcel, which reads UserKey first, lines
        // up with it.
        userKey.writeToParcel(dest, flags)
        dest.writeLong(messageTime)
    }

    override fun equals(other: Any?): Boolean {
        return other is LiveMessageKey
                && other.userKey == userKey
                && other.messageTime == messageTime
    }

    override fun hashCode(): Int {
        // Folds the Long sum to an Int; equal keys give equal sums, which keeps this consistent
        // with equals.
        return hashCodeL().hashCode()
    }

    fun hashCodeL(): Long {
        // The Int hash widens to Long before adding; e.g. a user hash of 5 and time 1000 give
        // 1005.
        return userKey.hashCode() + messageTime
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<LiveMessageKey> {
            override fun createFromParcel(source: Parcel): LiveMessageKey {
                return LiveMessageKey(UserKey.CREATOR.createFromParcel(source), source.readLong())
            }

            override fun newArray(size: Int): Array<LiveMessageKey?> {
                return arrayOfNulls(size)
            }
        }
    }
}
