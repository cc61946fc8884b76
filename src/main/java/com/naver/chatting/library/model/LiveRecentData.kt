/*
 * Bundles recent live messages, the current notice and a user count for passing between
 * components. Each nullable part is preceded by an Int flag (0 absent, 1 present) so that a null
 * can be told apart from an empty value. CREATOR reads the flags, contents and count in the same
 * order they are written.
 */
package com.naver.chatting.library.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
@Keep
class LiveRecentData(
    val messageList: List<LiveChatMessage>?,
    val notice: LiveNotice?,
    val userCount: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag keeps null distinct from an empty list, which is written as 1 then 0.
        if (messageList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Count first, then each message; two messages give 1, 2, msg, msg.
            dest.writeInt(messageList.size)
            for (message in messageList) {
                message.writeToParcel(dest, flags)
            }
        }
        if (notice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            notice.writeToParcel(dest, flags)
        }
        dest.writeInt(userCount)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LiveRecentData> {
            override fun createFromParcel(source: Parcel): LiveRecentData {
                var messages: MutableList<LiveChatMessage>? = null
                if (source.readInt() != 0) {
                    val nMessages = source.readInt()
                    // Presized to the read count, then filled by LiveChatMessage.CREATOR in parcel
                    // order.
                    messages = ArrayList(nMessages)
                    for (i in 0 until nMessages) {
                        messages.add(LiveChatMessage.CREATOR.createFromParcel(source))
                    }
                }
                var notice: LiveNotice? = null
                if (source.readInt() != 0) {
                    notice = LiveNotice.CREATOR.createFromParcel(source)
                }
                // The user count is always last, after both optional sections.
                val userCount = source.readInt()
                return LiveRecentData(messages, notice, userCount)
            }

            override fun newArray(size: Int): Array<LiveRecentData?> = arrayOfNulls(size)
        }
    }

}
