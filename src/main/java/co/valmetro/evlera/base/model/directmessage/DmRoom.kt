/*
 * Defines a direct-message room record that Moshi builds from JSON and that Android can pass
 * between components as a Parcelable. Every field has a default, so missing JSON keys fall back to
 * empty strings, zero, false or a fixed enum value. The Parcel constructor reads fields in exactly
 * the order writeToParcel writes them, and the CREATOR companion hands each parcel to that
 * constructor, so any field added or moved must change in both places in step.
 */
package co.valmetro.evlera.base.model.directmessage

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class DmRoom(
    val wid: String = "",
    val wdmId: String = "",
    val fixedTop: Boolean = false,
    val roomId: Long = 0L,
    val userId: Long = 0L,
    val status: DmRoomState = DmRoomState.NORMAL,
    val newCount: Long = 0L,
    val nickname: String = "",
    val expirationDate: Long = 0L,
    val latestMessage: DmLatestMessage = DmLatestMessage(),
    val visitDate: Long = 0L,
    val dmProfileName: String = "",
    val dmProfileImageUrl: String = "",
    val profileImageUrl: String = "",
    val dmStatusEmoji: String = "",
    val continuousDays: Long = 0L,
    val pushEnabled: Boolean = false,
    val existMyMessage: Boolean = false,
    val saleStatus: SaleStatus = SaleStatus.SALE,
    val dmOfficialImageUrl: String = "",
    val dmOfficialName: String = "",
    val userType: DmUserType = DmUserType.NORMAL,
    val subscriptionStatus: SubscriptionStatus = SubscriptionStatus.EXPIRATION, // 구독 상태
    val bookmarks: List<DmFavoriteBase> = listOf(),    // 즐겨찾기 정보
    val badge: String = "",
    val _displayText: String? = null,
    val _translatedDisplayText: String? = null
) : Parcelable {

    /**
     * Reads by position only; a !! throws if a non-null string slot holds null, and valueOf throws
     * if the stored enum name is not a current constant. Booleans come back from ints, where any
     * nonzero value means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readLong(),
        parcel.readLong(),
        DmRoomState.valueOf(parcel.readString()!!),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readLong(),
        DmLatestMessage.CREATOR.createFromParcel(parcel),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        SaleStatus.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readString()!!,
        DmUserType.valueOf(parcel.readString()!!),
        SubscriptionStatus.valueOf(parcel.readString()!!),
        mutableListOf<DmFavoriteBase>().apply {
            // The count written before the bookmarks says how many entries follow; for example, a
            // 2 means two DmFavoriteBase records are read in turn before badge.
            repeat(parcel.readInt()) {
                add(DmFavoriteBase.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Enums are stored by name rather than ordinal, so reordering their constants keeps parcels
     * readable, but renaming one breaks reading.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(wid)
        parcel.writeString(wdmId)
        parcel.writeInt(if (fixedTop) 1 else 0)
        parcel.writeLong(roomId)
        parcel.writeLong(userId)
        parcel.writeString(status.name)
        parcel.writeLong(newCount)
        parcel.writeString(nickname)
        parcel.writeLong(expirationDate)
        // The nested message is written inline with the same flags, so DmLatestMessage.CREATOR
        // must consume exactly what its writeToParcel produces, or every later field shifts.
        latestMessage.writeToParcel(parcel,flags)
        parcel.writeLong(visitDate)
        parcel.writeString(dmProfileName)
        parcel.writeString(dmProfileImageUrl)
        parcel.writeString(profileImageUrl)
        parcel.writeString(dmStatusEmoji)
        parcel.writeLong(continuousDays)
        parcel.writeInt(if (pushEnabled) 1 else 0)
        parcel.writeInt(if (existMyMessage) 1 else 0)
        parcel.writeString(saleStatus.name)
        parcel.writeString(dmOfficialImageUrl)
        parcel.writeString(dmOfficialName)
        parcel.writeString(userType.name)
        parcel.writeString(subscriptionStatus.name)
        // The size goes first so the reader knows how many bookmark records to consume.
        parcel.writeInt(bookmarks.size)
        bookmarks.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(badge)
        // These two may be null, and readString returns null for them, which is why only they lack
        // !! in the constructor.
        parcel.writeString(_displayText)
        parcel.writeString(_translatedDisplayText)
    }

    /**
     * Zero marks that the contents carry no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator by the name CREATOR; newArray returns an array of the requested
     * size filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<DmRoom> {
        override fun createFromParcel(parcel: Parcel): DmRoom {
            return DmRoom(parcel)
        }

        override fun newArray(size: Int): Array<DmRoom?> {
            return arrayOfNulls(size)
        }
    }
}
