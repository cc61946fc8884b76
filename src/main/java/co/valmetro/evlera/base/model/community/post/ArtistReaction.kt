/*
 * Describes a reaction by type, with an optional count and optional member. It is read from JSON
 * by ArtistReactionJsonAdapter and moved through Android parcels. Each nullable field is preceded
 * in the parcel by a 0 or 1 flag, so the reader knows whether a value follows.
 */
package co.valmetro.evlera.base.model.community.post

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.member.Member
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ArtistReaction(
    val reactionType: ReactionType = ReactionType.COMMENT,
    val reactionCount: Int? = 0,
    val member: Member? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stored by constant name. ReactionType.valueOf in createFromParcel throws
        // IllegalArgumentException if the name matches no constant.
        parcel.writeString(reactionType.name)
        if (reactionCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(reactionCount)
        }
        if (member == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Member's own writeToParcel and CREATOR must consume exactly the bytes each other
            // produces, or every later read shifts.
            member.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ArtistReaction> {
        override fun createFromParcel(parcel: Parcel): ArtistReaction {
            // Arguments are evaluated left to right, which keeps the reads in the order
            // writeToParcel wrote them. Each flag read decides whether the next value is read or
            // null is used.
            return ArtistReaction(
                ReactionType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    Member.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<ArtistReaction?> {
            return arrayOfNulls(size)
        }
    }
}
