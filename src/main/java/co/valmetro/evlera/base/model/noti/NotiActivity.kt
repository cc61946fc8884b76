/*
 * Holds one notification activity entry and moves it between Android components through a Parcel,
 * while JSON conversion goes through the generated Moshi adapter that @JsonClass asks for.
 * createFromParcel in the companion reads the fields in exactly the order writeToParcel writes
 * them, so the two methods must change together. Each nullable nested object is preceded by an int
 * flag, 0 for null and 1 for present, and only a present object is followed by its own parcel
 * data.
 */
package co.valmetro.evlera.base.model.noti

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import co.valmetro.evlera.base.model.community.member.Member

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class NotiActivity(
    val activityId: String,
    val read: Boolean,
    val scheme: String,
    val imageUrl: String? = null,
    val logoImageUrl: String? = null,
    val time: Long = 0L,
    val community: NotiCommunityInfo? = null,
    val message: ValueMap,
    val title: String,
    val titles: ValueMap? = null,
    val authors: List<Member>? = null,
    val group: String = ""
) : Parcelable {
    /**
     * Derived from community, so it is null whenever no community info was supplied.
     */
    val communityId: Long?
        get() = community?.communityId

    companion object CREATOR : Parcelable.Creator<NotiActivity> {
        override fun createFromParcel(parcel: Parcel): NotiActivity {
            // Non-null strings are read with !!, so a parcel whose slot for one of these strings
            // holds null fails here with a NullPointerException.
            return NotiActivity(
                activityId = parcel.readString()!!,
                read = parcel.readInt() != 0,
                scheme = parcel.readString()!!,
                imageUrl = parcel.readString(),
                logoImageUrl = parcel.readString(),
                time = parcel.readLong(),
                community = if (parcel.readInt() == 0) null else NotiCommunityInfo.CREATOR.createFromParcel(parcel),
                message = ValueMap.CREATOR.createFromParcel(parcel),
                title = parcel.readString()!!,
                titles = if (parcel.readInt() == 0) null else ValueMap.CREATOR.createFromParcel(parcel),
                authors = if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<Member>(size).apply {
                        // The list size is read before the elements, so for a size of 2 this loop
                        // reads two Member entries back to back.
                        repeat(size) {
                            add(Member.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                group = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<NotiActivity?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Nested objects receive the same flags value, and each of them writes its data right after
     * its presence flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(activityId)
            writeInt(if (read) 1 else 0)
            writeString(scheme)
            writeString(imageUrl)
            writeString(logoImageUrl)
            writeLong(time)
            if (community == null) {
                writeInt(0)
            } else {
                writeInt(1)
                community.writeToParcel(parcel, flags)
            }
            message.writeToParcel(parcel, flags)
            writeString(title)
            if (titles == null) {
                writeInt(0)
            } else {
                writeInt(1)
                titles.writeToParcel(parcel, flags)
            }
            if (authors == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The size goes first so the reader knows how many Member entries follow and can
                // presize its ArrayList.
                writeInt(authors.size)
                authors.forEach { it.writeToParcel(parcel, flags) }
            }
            writeString(group)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
