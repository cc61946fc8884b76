/*
 * Carries a video package poster's ids, purchase and update flags, image and title as a
 * serializable ItemVO.
 */
package co.valmetro.tv.evlera.data.vo

import java.io.Serializable

/**
 * id and communityId are overridden as nullable Int, each defaulting to 0.
 */
data class VideoPackagePosterVO(
    override val id: Int? = 0,
    override val communityId: Int? = 0,
    val tvodId: Int? = 0,
    val svodId: Int? = 0,
    val isUpdate: Boolean? = false,
    val isPurchased: Boolean? = false,
    val videoImageUrl: String? = "",
    val title: String? = ""
): ItemVO(), Serializable
{

}
