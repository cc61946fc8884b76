/*
 * Holds a chat's summary (message count, id, enabled flag, allowed actions, and optional member
 * profiles, artist messages and own profile) and copies it into and out of an Android Parcel by
 * hand. writeToParcel and Creator.createFromParcel must handle fields in the same order. Each
 * nullable field is preceded by a 1 or 0 presence int, and each list by its size, so the reader
 * knows what follows. The companion CREATOR is the instance Android uses to rebuild the object.
 */
package co.valmetro.evlera.base.model.community.extension

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import co.valmetro.evlera.base.model.chat.ChatAvailableAction
import co.valmetro.evlera.base.model.chat.ChatMessageCompat
import co.valmetro.evlera.base.model.community.member.Member
import co.valmetro.evlera.base.model.response.WResponse

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ChatInfo(
    val messageCount: Long = 0,
    val chatId: String = "",
    val enable: Boolean = false,
    val availableActions: List<ChatAvailableAction> = emptyList(),
    val recentArtistMessageProfiles: List<Member>? = null,
    val artistMessages: WResponse<ChatMessageCompat>? = null,
    val myProfile: Member? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(messageCount)
        parcel.writeString(chatId)
        parcel.writeInt(if (enable) 1 else 0)
        parcel.writeInt(availableActions.size)
        // Actions travel as enum names and are read back with valueOf, so a name the reading
        // side's enum lacks throws.
        availableActions.forEach { parcel.writeString(it.name) }
        // A null list writes only 0; a list of two members writes 1, 2, then both members in
        // order.
        recentArtistMessageProfiles?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { v -> v.writeToParcel(parcel, flags) }
        } ?: run {
            parcel.writeInt(0)
        }
        // Presence flag first, then the nested object's own parcel data, so the reader consumes
        // exactly what was written.
        artistMessages?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        myProfile?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ChatInfo> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ChatInfo = ChatInfo(
            messageCount = parcel.readLong(),
            chatId = parcel.readString()!!,
            enable = parcel.readInt() != 0,
            availableActions = mutableListOf<ChatAvailableAction>().apply {
                // Reads the size written before the names, then that many names; a size of 0
                // yields an empty list.
                repeat(parcel.readInt()) {
                    add(ChatAvailableAction.valueOf(parcel.readString()!!))
                }
            },
            recentArtistMessageProfiles = if (parcel.readInt() != 0) {
                mutableListOf<Member>().apply {
                    repeat(parcel.readInt()) {
                        add(Member.CREATOR.createFromParcel(parcel))
                    }
                }
            } else {
                null
            },
            artistMessages = if (parcel.readInt() != 0) {
                WResponse.CREATOR.createFromParcel(parcel) as WResponse<ChatMessageCompat>
            } else {
                null
            },
            myProfile = if (parcel.readInt() != 0) {
                Member.CREATOR.createFromParcel(parcel)
            } else {
                null
            },
        )

        override fun newArray(size: Int): Array<ChatInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatInfo> = Creator()
    }
}
