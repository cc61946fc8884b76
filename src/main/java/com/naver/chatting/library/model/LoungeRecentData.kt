/*
 * Bundles a list of lounge messages, an optional notice and a user count. writeToParcel lays them
 * out as a length-prefixed message list, a presence marker for the notice, and then the count, and
 * Creator reads that same layout back in the same order.
 */
package com.naver.chatting.library.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
@Keep
class LoungeRecentData(val messageList: List<LoungeChatMessage>, val notice: LoungeNotice?, val userCount: Int) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(par: Parcel, flags: Int) {
        // The size tells the reader how many records to parse: for example, 3 is followed by three
        // message records.
        par.writeInt(messageList.size)
        messageList.forEach { it.writeToParcel(par, flags) }
        // A 0 or 1 marker goes before the notice so the reader knows whether notice bytes follow.
        if (notice == null) {
            par.writeInt(0)
        } else {
            par.writeInt(1)
            notice.writeToParcel(par, flags)
        }
        par.writeInt(userCount)
    }

    class Creator : Parcelable.Creator<LoungeRecentData> {
        override fun createFromParcel(par: Parcel): LoungeRecentData {
            val messageLength = par.readInt()
            val messageList = mutableListOf<LoungeChatMessage>()
            for (x in 0 until messageLength) {
                messageList.add(LoungeChatMessage.CREATOR.createFromParcel(par))
            }
            val noticeExists = par.readInt()

            var notice: LoungeNotice? = null
            // Any nonzero marker counts as present, which matches the 1 written for a non-null
            // notice.
            if (noticeExists != 0) {
                notice = LoungeNotice.CREATOR.createFromParcel(par)
            }

            val userCount = par.readInt()

            return LoungeRecentData(messageList, notice, userCount)
        }

        override fun newArray(size: Int): Array<LoungeRecentData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoungeRecentData> = Creator()
    }
}
