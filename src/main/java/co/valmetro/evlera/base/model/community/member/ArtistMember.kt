/*
 * Describes one community member as received in JSON; every property has a default, so an object
 * missing some keys still builds, and only artistLatestMoment and artistpedia may be null.
 */
package co.valmetro.evlera.base.model.community.member

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ArtistMember(
    val memberId: String = "",
    val communityId: Long = 0,
    val profileName: String = "",
    val profileType: ProfileType = ProfileType.ARTIST,
    val profileImageUrl: String = "",
    val artistOfficialProfile: ArtistOfficialProfile = ArtistOfficialProfile(),
    val artistLatestMoment: ArtistLatestMoment? = null,
    val artistpedia: Artistpedia? = null
) {
    companion object {
        const val FIELD_SET_FAN_LETTER_V1_1 = "artistMembersV1_1ForFanLetter"
        const val FIELDS_ARTISTPEDIA_MEMBER =
            "artistOfficialProfile,artistpedia"
    }
}
