/*
 * Holds a community member's membership data, which a Moshi-generated adapter builds from JSON and
 * which Android passes between components as a Parcelable through hand-written parceling code.
 * writeToParcel writes every field in one fixed order, and Creator.createFromParcel reads them
 * back in exactly that order. Nullable nested objects and nullable enums are preceded by an int
 * flag, 0 for null and 1 for present, and the benefits list is preceded by its size. Adding,
 * removing or reordering a field means changing both methods at the same position.
 */
package co.valmetro.evlera.base.model.community.member

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * 커뮤니티 멤버십 정보
 */
@JsonClass(generateAdapter = true)
@Keep
data class Membership(
    val memberId: String? = null,
    val hasMembership: Boolean = false,
    val fandomName: String? = null,
    val fandomNameColor: String? = null,
    val membershipDeepLink: String? = null,
    val benefits: List<Benefit> = listOf(),
    val cardImagePath: String? = null,
    val cardTextHorizontalAlignment: HorizontalAlignment? = null,
    val cardTextVerticalAlignment: VerticalAlignment? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val gender: Gender = Gender.UNKNOWN,
    val startedAt: Long = 0,
    val endedAt: Long = 0,
    val membershipCode: String? = null,
    val membership: MembershipCardLayout? = null,
    val membershipNumber: String? = null,
    val phoneNumber: PhoneNumber? = null,
    val wid: String? = null,
    val furiganaFirstName: String? = null,
    val furiganaLastName: String? = null,
    val email: String? = null
) : Parcelable {
    /**
     * @suppress
     */
    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, where the Android framework looks for
         * a Parcelable creator, and it hands all reading to the nested Creator class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Membership> = Creator()
    }

    /**
     * @suppress
     */
    override fun describeContents(): Int {
        // Returns no special content flags for this object.
        return 0
    }

    /**
     * @suppress
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(memberId)
        // The Boolean is stored as an int, and the reader treats any nonzero value as true.
        dest.writeInt(if (hasMembership) 1 else 0)
        dest.writeString(fandomName)
        dest.writeString(fandomNameColor)
        dest.writeString(membershipDeepLink)
        // The size comes first so the reader knows how many Benefit records follow. For example,
        // two benefits are written as the int 2 followed by two Benefit records.
        dest.writeInt(benefits.size)
        for (benefit in benefits) {
            benefit.writeToParcel(dest, flags)
        }
        dest.writeString(cardImagePath)
        // A null alignment writes only the flag 0. A non-null one writes 1 and then the enum
        // constant's name, which the reader turns back into a constant with valueOf.
        if (cardTextHorizontalAlignment == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(cardTextHorizontalAlignment.name)
        }
        if (cardTextVerticalAlignment == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(cardTextVerticalAlignment.name)
        }
        dest.writeString(firstName)
        dest.writeString(lastName)
        // Gender is non-null, so it is written without a presence flag and the reader expects the
        // string to always be there.
        dest.writeString(gender.name)
        dest.writeLong(startedAt)
        dest.writeLong(endedAt)
        dest.writeString(membershipCode)
        // The nested layout is written inline after its flag, so its own fields sit between
        // membershipCode and membershipNumber in the parcel.
        if (membership == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            membership.writeToParcel(dest, flags)
        }
        dest.writeString(membershipNumber)
        if (phoneNumber == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            phoneNumber.writeToParcel(dest, flags)
        }
        dest.writeString(wid)
        dest.writeString(furiganaFirstName)
        dest.writeString(furiganaLastName)
        dest.writeString(email)
    }

    /**
     * @suppress
     */
    class Creator : Parcelable.Creator<Membership> {
        /**
         * @suppress
         */
        override fun createFromParcel(parcel: Parcel): Membership {
            // A Parcel has no field names or tags, so each read must match the write at the same
            // position. A single missing or extra read shifts every later value out of place.
            val memberId = parcel.readString()
            val hasMembership = parcel.readInt() != 0
            val fandomName = parcel.readString()
            val fandomNameColor = parcel.readString()
            val membershipDeepLink = parcel.readString()
            // MutableList(n) runs the lambda n times in order, and each call reads one Benefit
            // from the current parcel position.
            val benefits = MutableList(parcel.readInt()) {
                parcelableCreator<Benefit>().createFromParcel(parcel)
            }
            val cardImagePath = parcel.readString()
            val cardTextHorizontalAlignment =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // The !! relies on the flag: a 1 means the writer always followed it with the
                    // constant's name.
                    HorizontalAlignment.valueOf(parcel.readString()!!)
                }
            val cardTextVerticalAlignment =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    VerticalAlignment.valueOf(parcel.readString()!!)
                }
            val firstName = parcel.readString()
            val lastName = parcel.readString()
            // valueOf throws if the stored name does not match a current Gender constant.
            val gender = Gender.valueOf(parcel.readString()!!)
            val startedAt = parcel.readLong()
            val endedAt = parcel.readLong()
            val membershipCode = parcel.readString()
            val membership =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // This is read only when the flag is 1, which mirrors the branch in
                    // writeToParcel.
                    MembershipCardLayout.CREATOR.createFromParcel(parcel)
                }
            val membershipNumber = parcel.readString()
            val phoneNumber =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    PhoneNumber.CREATOR.createFromParcel(parcel)
                }
            val wid = parcel.readString()
            val furiganaFirstName = parcel.readString()
            val furiganaLastName = parcel.readString()
            val email = parcel.readString()
            // The object is built from the local values only after every field has been read.
            return Membership(
                memberId = memberId,
                hasMembership = hasMembership,
                fandomName = fandomName,
                fandomNameColor = fandomNameColor,
                membershipDeepLink = membershipDeepLink,
                benefits = benefits,
                cardImagePath = cardImagePath,
                cardTextHorizontalAlignment = cardTextHorizontalAlignment,
                cardTextVerticalAlignment = cardTextVerticalAlignment,
                firstName = firstName,
                lastName = lastName,
                gender = gender,
                startedAt = startedAt,
                endedAt = endedAt,
                membershipCode = membershipCode,
                membership = membership,
                membershipNumber = membershipNumber,
                phoneNumber = phoneNumber,
                wid = wid,
                furiganaFirstName = furiganaFirstName,
                furiganaLastName = furiganaLastName,
                email = email
            )
        }

        /**
         * @suppress
         */
        override fun newArray(size: Int): Array<Membership?> {
            // Returns an array of the requested size with every slot null, as Parcelable.Creator
            // requires.
            return arrayOfNulls(size)
        }
    }
}
