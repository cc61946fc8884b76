/*
 * Holds a community member's profile as a JSON model with a Moshi-generated adapter, and passes it
 * between Android components as a Parcelable. writeToParcel writes every property in a fixed
 * order, and CREATOR reads them back in exactly that order. Each nullable property is preceded by
 * an int flag, 0 for null and 1 for present. Enums travel as their names and are restored with
 * valueOf. Nested types are written and read through their own writeToParcel and CREATOR.
 */
package co.valmetro.evlera.base.model.community.member

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.community.Community
import com.squareup.moshi.JsonClass

/**
 * The constructor defaults fill any property missing from the JSON, so a sparse response still
 * builds a complete Member.
 */
@JsonClass(generateAdapter = true)
@Keep
data class Member(
    val profileName: String = "",
    val memberJoinStatus: MemberJoinStatusType? = MemberJoinStatusType.NOT_JOIN_CHANNEL,
    val joined: Boolean = false,
    val firstJoinAt: Long = 0L,
    val profileComment: String = "",
    val profileCoverImageUrl: String = "",
    val userId: Long = 0,
    val communityId: Long = 0,
    val profileImageUrl: String = "",
    val memberId: String = "",
    val myProfile: Boolean = false,
    val hidden: Boolean = false,
    val blinded: Boolean = false,
    val profileType: ProfileType? = ProfileType.FAN,
    val hasMembership: Boolean = false,
    val hasOfficialMark: Boolean = false,
    var followCount: FollowCount = FollowCount(0,0),
    var followed: Boolean = false,
    val profileSpaceStatus: ProfileSpaceStatus = ProfileSpaceStatus.ACCESSIBLE,
    val artistOfficialProfile: ArtistOfficialProfile = ArtistOfficialProfile(),
    val community: Community = Community(),
    val availableActions: List<MemberAvailableAction?>? = null,
    val wdm: WDM? = null
) : Parcelable {


    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any property added or reordered here must be changed at the same position in
     * createFromParcel, or every later read is misaligned.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(profileName)
            // A present status writes 1 and then its name, so NOT_JOIN_CHANNEL becomes 1 followed
            // by the string "NOT_JOIN_CHANNEL".
            if (memberJoinStatus == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(memberJoinStatus.name)
            }
            // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
            writeInt(if (joined) 1 else 0)
            writeLong(firstJoinAt)
            writeString(profileComment)
            writeString(profileCoverImageUrl)
            writeLong(userId)
            writeLong(communityId)
            writeString(profileImageUrl)
            writeString(memberId)
            writeInt(if (myProfile) 1 else 0)
            writeInt(if (hidden) 1 else 0)
            writeInt(if (blinded) 1 else 0)
            // After the flag, ProfileType writes itself, and ProfileType.CREATOR reads it back.
            if (profileType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                profileType.writeToParcel(out, flags)
            }
            writeInt(if (hasMembership) 1 else 0)
            writeInt(if (hasOfficialMark) 1 else 0)
            // followCount, artistOfficialProfile and community are non-null, so they are written
            // with no presence flag.
            followCount.writeToParcel(out, flags)
            writeInt(if (followed) 1 else 0)
            // On read, valueOf throws IllegalArgumentException if the stored name matches no
            // ProfileSpaceStatus constant.
            writeString(profileSpaceStatus.name)
            artistOfficialProfile.writeToParcel(out, flags)
            community.writeToParcel(out, flags)
            // The list is encoded as an outer flag, then the size, then a flag per element with
            // its name. A two-element list starting with null writes 1, 2, 0, then 1 and the
            // second element's name.
            if(availableActions == null) {
                writeInt(0)
            }else {
                writeInt(1)
                writeInt(availableActions.size)
                availableActions?.forEach {
                    if(it == null) {
                        writeInt(0)
                    }else {
                        writeInt(1)
                        writeString(it.name)
                    }
                }
            }
            // wdm uses the same flag scheme, with WDM.CREATOR reading its body.
            if (wdm == null) {
                writeInt(0)
            } else {
                writeInt(1)
                wdm.writeToParcel(out, flags)
            }

        }
    }


    companion object {
        /**
         * Its value matches the name of the joined property.
         */
        const val JOINED = "joined"

        /**
         * Lists twenty property names, separated by commas. It leaves out userId,
         * profileSpaceStatus and community. MY_FIELDS holds the same string.
         */
        const val FIELDS =
            "memberId,communityId,joined,profileType,profileName,profileImageUrl,profileCoverImageUrl,profileComment,hidden,blinded,memberJoinStatus,firstJoinAt,followCount,followed,hasMembership,hasOfficialMark,artistOfficialProfile,availableActions,myProfile,wdm"


        const val MY_FIELDS =
            "memberId,communityId,joined,profileType,profileName,profileImageUrl,profileCoverImageUrl,profileComment,hidden,blinded,memberJoinStatus,firstJoinAt,followCount,followed,hasMembership,hasOfficialMark,artistOfficialProfile,availableActions,myProfile,wdm"

        /**
         * Holds only the member id, the community id and the profile type.
         */
        const val CHECK_ARTIST_FIELDS =
            "memberId,communityId,profileType"

        @JvmField
        val CREATOR = object : Parcelable.Creator<Member> {
            override fun createFromParcel(parcel: Parcel): Member {
                return parcel.run {
                    // Each readString()!! throws NullPointerException if the parcel holds a null
                    // string at that position.
                    Member(
                        profileName = readString()!!,
                        memberJoinStatus = if (readInt() == 0) null else MemberJoinStatusType.valueOf(
                            readString()!!
                        ),
                        joined = readInt() != 0,
                        firstJoinAt = readLong(),
                        profileComment = readString()!!,
                        profileCoverImageUrl = readString()!!,
                        userId = readLong(),
                        communityId = readLong(),
                        profileImageUrl = readString()!!,
                        memberId = readString()!!,
                        myProfile = readInt() != 0,
                        hidden = readInt() != 0,
                        blinded = readInt() != 0,
                        profileType = if (readInt() == 0) null else ProfileType.CREATOR.createFromParcel(
                            this
                        ),
                        hasMembership = readInt() != 0,
                        hasOfficialMark = readInt() != 0,
                        followCount = FollowCount.CREATOR.createFromParcel(this),
                        followed = readInt() != 0,
                        profileSpaceStatus = ProfileSpaceStatus.valueOf(
                            readString()!!
                        ),
                        artistOfficialProfile = ArtistOfficialProfile.CREATOR.createFromParcel(this),
                        community = Community.CREATOR.createFromParcel(this),
                        availableActions = if(readInt() == 0) null else  readInt().let { size ->
                            ArrayList<MemberAvailableAction?>(size).apply {
                                // Each element's own flag is read, so null entries are kept in
                                // their positions inside the pre-sized list.
                                repeat(size) {
                                                             val value =   if(readInt() == 0) null else MemberAvailableAction.valueOf(readString()!!)
                                    add(value)
                                }
                            }
                        },
                        wdm = if (readInt() == 0) null else WDM.CREATOR.createFromParcel(this)
                    )
                }
            }

            // Returns an array of the requested length with every slot null.
            override fun newArray(size: Int): Array<Member?> {
                return arrayOfNulls(size)
            }
        }


    }
}
