package com.navercorp.vlogcommon.data.models.components

import com.navercorp.vlogcommon.data.models.VlogCustomData

/**
 * 영화
 * @param movieId: 연결 id
 * @param title: 영화명
 * @param actors: 출연배우 - 없을수도 있으면, EmptyList
 * @param directors: 감독 - 없을수도 있으면, EmptyList
 * @param thumbnail: 썸네일 - 없을수도 있으면, null
 * @param releaseDate: 개봉일 - 없을수도 있으면, EmptyList
 * @param link: url link
 */
data class VlogMovieCustomData(
    val movieId: String,
    val title: String,
    val actors: List<String>,
    val directors: List<String>,
    val thumbnail: String?,
    val releaseDate: List<String>,
    val link: String
) : VlogCustomData(), VlogLinkEnable, VlogLayerEnable {

    companion object {
        const val TYPE = "movie"
    }

    override val type: String = TYPE
    /**
     * Movie layers use the component type string as the view holder type.
     */
    override val layerViewHolderType: String
        get() = TYPE
    override val linkUrl: String?
        get() = link
    override fun hasLayer(): Boolean = true
    /**
     * link is non-null here, so hasLink only has to reject empty or whitespace-only URLs.
     */
    override fun hasLink(): Boolean = link.isNotBlank()
}
