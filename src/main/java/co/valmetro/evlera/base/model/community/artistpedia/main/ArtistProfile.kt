/*
 * Data holder read and written by a generated Moshi adapter; omitted keys take these defaults.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.member.ArtistOfficialProfile
import co.valmetro.evlera.base.model.community.member.ProfileSpaceStatus
import com.squareup.moshi.JsonClass

/**
 * A JSON null for memberId is rejected rather than replaced by the empty default.
 */
@JsonClass(generateAdapter = true)
@Keep
data class ArtistProfile(
    val memberId: String = "",
    val profileSpaceStatus: ProfileSpaceStatus? = null,
    val artistOfficialProfile: ArtistOfficialProfile? = null
)
