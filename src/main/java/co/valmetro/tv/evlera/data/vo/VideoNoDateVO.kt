/*
 * Carries one video item's image, playback, duration and title fields as a serializable ItemVO.
 */
package co.valmetro.tv.evlera.data.vo

import java.io.Serializable

/**
 * Only videoWideImageUrl has no default, so every constructor call must pass it, even as null.
 */
data class VideoNoDateVO(
    override val id: Int = 0,
    override val communityId: Int = 0,
    override val isFcOnly: Boolean = false,
    val isNew: Boolean? = false,
    val videoId: Int? = 0,
    val videoImageUrl: String? = "",
    val videoWideImageUrl: String?,
    val dashPath: String? = "",
    val videoTime: String? = "",
    val totalPlayTime: Int? = 0,
    val title: String? = "",
    val yyyyMmDd: String? = ""
): ItemVO(), Serializable
{
}
