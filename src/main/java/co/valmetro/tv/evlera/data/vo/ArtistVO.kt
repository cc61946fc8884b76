/*
 * Holds an artist's display data and flags, exposing id as BaseItemVO's Long itemId.
 */
package co.valmetro.tv.evlera.data.vo

import java.io.Serializable

/**
 * A null id throws here, since the superclass call uses id!!.
 */
data class ArtistVO (
    val id: Int? = 0,
    var type: Int = 0,
    val artistName: String? = "",
    val weverCount: Int? = 0,
    val iconImgPath: String? = "",
    val homeBannerImgPath: String? = "",
    val wideHomeBannerImgPath: String? = "",
    var isSelected: Boolean = false,
    var isFcMember: Boolean = false,
    var showmembercount: Boolean = false,
) : BaseItemVO(id!!.toLong()), Serializable
