/*
 * Models a community record that a Moshi-generated adapter decodes from JSON and that Android
 * components pass to each other as a Parcel. writeToParcel and the CREATOR's createFromParcel must
 * mirror each other field by field. Each nullable value is preceded by an int flag (0 for null, 1
 * for present), lists are preceded by their size, and booleans are stored as ints. Adding,
 * removing or reordering a field in only one of the two places makes every later read land on the
 * wrong values. The companion also holds comma-separated field-name strings and a default Empty
 * instance.
 */
package co.valmetro.evlera.base.model.community.community

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so Community() with no arguments is valid, and Empty below relies
 * on that.
 */
@Keep
@JsonClass(generateAdapter = true)
data class Community(
    val communityId: Long = 0,
    val communityName: String = "",
    val openDateString: String = "",
    val fandomName: String = "",
    val urlPath: String = "",
    val createdAt: Long = 0,
    val memberCount: Long? = null,
    val logoImage: String = "",
    val homeHeaderImage: String = "",
    val fanEventUrl: String = "",
    val agencyProfile: AgencyProfile? = null,
    val availableActions: List<CommunityAvailableAction?>? = null,
    val homeGradationColor: CommunityHomeGradationColor? = null,
    val lastArtistContentPublishedAt: Long = 0,
    val hasMembershipProduct: Boolean = false,
    val recommend: Boolean = false,
    val new: Boolean = false,
    val birthdayArtists: List<BirthdayArtist> = emptyList(),
    val hasOnAirLivePost: Boolean = false,
    val membership: Membership? = null,
    val fanLetter: FanLetter? = null,
    val shopUrl: String = ""
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(communityId)
            writeString(communityName)
            writeString(openDateString)
            writeString(fandomName)
            writeString(urlPath)
            writeLong(createdAt)
            // A null memberCount writes only the flag 0. A value of 1200 writes 1 followed by the
            // long 1200, and the reader checks the flag before reading a long.
            if (memberCount == null) writeInt(0 /*false*/) else {
                writeInt(1 /*true*/)
                writeLong(memberCount)
            }
            writeString(logoImage)
            writeString(homeHeaderImage)
            writeString(fanEventUrl)
            if (agencyProfile == null) writeInt(0 /*false*/) else {
                writeInt(1 /*true*/)
                // Nested parcelables write themselves inline into this same parcel, so their
                // creators must consume exactly what they wrote before the next field is read.
                agencyProfile.writeToParcel(this, flags)
            }
            // The list has two levels of flags. The outer flag marks a null list, and then the
            // size follows. Each element then gets its own flag, and a present element is stored
            // by its enum name. For example, a two-item list whose second item is null writes 1,
            // 2, 1, the first item's name, then 0.
            if (availableActions == null) writeInt(0 /*false*/) else {
                writeInt(1 /*true*/)
                writeInt(availableActions.size)
                for (action: CommunityAvailableAction? in availableActions) {
                    if (action == null) writeInt(0 /*false*/) else {
                        writeInt(1 /*true*/)
                        writeString(action.name)
                    }
                }
            }
            if (homeGradationColor == null) writeInt(0 /*false*/) else {
                writeInt(1 /*true*/)
                homeGradationColor.writeToParcel(this, flags)
            }
            writeLong(lastArtistContentPublishedAt)
            // Booleans are written as 1 or 0 and read back as readInt() != 0.
            writeInt(if (hasMembershipProduct) 1 else 0)
            writeInt(if (recommend) 1 else 0)
            writeInt(if (new) 1 else 0)
            // birthdayArtists is non-null, so it has no null flag, and its elements are not
            // nullable either. An empty list writes only a size of 0.
            writeInt(birthdayArtists.size)
            for (birthdayArtist: BirthdayArtist in birthdayArtists) {
                birthdayArtist.writeToParcel(this, flags)
            }
            writeInt(if (hasOnAirLivePost) 1 else 0)
            if (membership == null) writeInt(0 /*false*/) else {
                writeInt(1 /*true*/)
                membership.writeToParcel(this, flags)
            }
            if (fanLetter == null) writeInt(0 /*false*/) else {
                writeInt(1 /*true*/)
                fanLetter.writeToParcel(this, flags)
            }
            // shopUrl is written last, so it must stay the final read in createFromParcel.
            writeString(shopUrl)
        }
    }

    companion object {
        const val COMMUNITY_FIELDS_FOR_TV = "communityId,communityName,communityAlias,urlPath,openDate,agencyProfile,logoImage,homeHeaderImage,homeGradationColor,fandomName,availableActions,memberCount"
        const val FIELD_COMMUNITY_ID = "communityId"
        const val FIELD_LOGO_IMAGE = "logoImage"
        const val FIELD_SET_COMMUNITY_HOME_V1 = "communityHomeV1"
        const val JOINED_COMMUNITY_FIELDS = "communityId,communityName,logoImage,availableActions,lastArtistContentPublishedAt"
        const val SEARCH_COMMUNITY_FIELDS = "communityId,communityName,logoImage,availableActions"

        @JvmField
        val CREATOR: Parcelable.Creator<Community> = object : Parcelable.Creator<Community> {
            // The constructor arguments are read positionally in declaration order, which must
            // match the write order exactly.
            override fun createFromParcel(parcel: Parcel) =
                Community(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else AgencyProfile.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else mutableListOf<CommunityAvailableAction?>().apply {
                        repeat(parcel.readInt()) {
                            // The enum is restored with valueOf. A stored name that no longer
                            // exists in CommunityAvailableAction makes the read throw
                            // IllegalArgumentException.
                            add(if (parcel.readInt() == 0) null else CommunityAvailableAction.valueOf(parcel.readString()!!))
                        }
                    },
                    if (parcel.readInt() == 0) null else parcelableCreator<CommunityHomeGradationColor>().createFromParcel(parcel),
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    mutableListOf<BirthdayArtist>().apply { repeat(parcel.readInt()) { add(BirthdayArtist.CREATOR.createFromParcel(parcel)) } },
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else Membership.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else FanLetter.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!
                )

            override fun newArray(size: Int) = arrayOfNulls<Community?>(size)
        }
        /**
         * A single shared instance built from the defaults, with zero numbers, empty strings, null
         * optionals, false flags and an empty birthday list.
         */
        val Empty = Community()
    }
}
