/*
 * Holds one community record as nullable fields with defaults and converts it into an ArtistVO for
 * display code. It passes id to BaseItemVO as a Long, or 0 when id is null.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

import co.valmetro.tv.evlera.data.vo.ArtistVO
import co.valmetro.tv.evlera.data.vo.BaseItemVO
import java.io.Serializable

data class Community(
    val id: Int? = 0,
    val name: String? = "",
    val description: String? = "",
    val memberCount: Int? = 0,
    val homeBannerImgPath: String? = "",
    val wideHomeBannerImgPath: String? = "",
    val iconImgPath: String? = "",
    val bannerImgPath: String? = "",
    val membershipBenefit: MembershipBenefit? = null,
    val applyLink: String? = "",
    val fullname: List<String>? = null,

    val showMemberCount: Boolean = false,
    val fcMember: Boolean = false
) : BaseItemVO(id?.toLong() ?: 0), Serializable {

    /**
     * Replaces a null name with an empty string and a null memberCount with 0. The id and the
     * image paths pass through unchanged and may be null.
     */
    fun convertToArtistVO(type: Int = 0, isSelected: Boolean = false): ArtistVO =
        ArtistVO(
            id,
            type,
            name ?: "",
            memberCount ?: 0,
            iconImgPath,
            homeBannerImgPath,
            wideHomeBannerImgPath,
            isSelected,
            fcMember,
            showMemberCount
        )
}
