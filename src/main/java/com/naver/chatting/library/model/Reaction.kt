/*
 * Holds one message's reaction summary: update time, count, a list of reaction type codes and a
 * user type code. Gson maps it from JSON using the serialized names, and it travels between
 * Android components as a Parcelable. writeToParcel and Creator.createFromParcel must read and
 * write the fields in the same order. equals and hashCode compare the type-code array by content,
 * so instances built from separate parses can still match.
 */
package com.naver.chatting.library.model

import android.os.Parcel
import android.os.Parcelable
import chat.data.ChatLogger
import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
@Keep
data class Reaction(
    @SerializedName("updateTime")
    var updateTime: Long,
    @SerializedName("count")
    var count: Int,
    @SerializedName("emotionTypeCodeList")
    var reactionTypeCodes: IntArray?,
    @SerializedName("userEmotionTypeCode")
    var userReactionTypeCode: Int
) : Parcelable, Cloneable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Reaction> = Creator()

        private val logger = ChatLogger.getLogger(Reaction::class.java)
    }

    class Creator : Parcelable.Creator<Reaction> {

        override fun createFromParcel(parcel: Parcel): Reaction {
            return Reaction(
                parcel.readLong(),
                parcel.readInt(),
                parcel.createIntArray(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Reaction?> {
            return arrayOfNulls(size)
        }
    }

    // Shallow copy through Object.clone()
    fun copy(): Reaction {
        // The IntArray is not cloned, so the copy and the original share it, and changing an
        // element in one shows in the other.
        return super.clone() as Reaction
    }

    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * This replaces the data-class equality, which would compare the IntArray by reference. Here
     * the type codes compare by content, and null equals only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Reaction

        if (updateTime != other.updateTime) return false
        if (count != other.count) return false
        if (reactionTypeCodes != null) {
            if (other.reactionTypeCodes == null) return false
            if (!reactionTypeCodes.contentEquals(other.reactionTypeCodes)) return false
        } else if (other.reactionTypeCodes != null) return false
        if (userReactionTypeCode != other.userReactionTypeCode) return false

        return true
    }

    /**
     * Mirrors equals by using the array's content hash, or 0 when it is null, combined with the
     * factor 31, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = updateTime.hashCode()
        result = 31 * result + count
        result = 31 * result + (reactionTypeCodes?.contentHashCode() ?: 0)
        result = 31 * result + userReactionTypeCode
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order must match createFromParcel: long, int, int array, int. writeIntArray records a
     * null array, so createIntArray returns null again.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(updateTime)
        out.writeInt(count)
        out.writeIntArray(reactionTypeCodes)
        out.writeInt(userReactionTypeCode)
    }
}
