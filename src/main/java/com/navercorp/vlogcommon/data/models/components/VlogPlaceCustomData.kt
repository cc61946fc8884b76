package com.navercorp.vlogcommon.data.models.components

import com.navercorp.vlogcommon.data.models.VlogCustomData
import com.navercorp.vlogcommon.data.models.submodels.VlogCoordinate

/**
 * 장소
 * @param placeId: 연결 id
 * @param title: 장소 제목 - 없을수도 있으면, null
 * @param source: 출처 - 없을수도 있으면, null
 * @param thumbnail: 썸네일 - 없을수도 있으면, null
 * @param link: url link
 * @param address: 주소 - 없을수도 있으면, null
 * @param coordinate: 좌표
 * @param isReviewedByCustomer: 사용자 리뷰 여부 (기본값 "N")
 */
data class VlogPlaceCustomData(
    val placeId: String,
    val title: String?,
    val source: String?,

    val thumbnail: String?,
    val link: String?,
    val address: String?,
    val coordinate: VlogCoordinate?,
    var isReviewedByCustomer: String = "N"
) : VlogCustomData(), VlogLinkEnable, VlogLayerEnable {

    companion object {
        const val TYPE = "place"
        const val GOOGLE_LAYER_VIEW_HOLDER_TYPE = "place_google"
        const val NAVER_LAYER_VIEW_HOLDER_TYPE = "place_naver"
    }

    override val type: String = TYPE
    override val layerViewHolderType: String
        get() = if (source.equals("google", true)) {
            GOOGLE_LAYER_VIEW_HOLDER_TYPE
        } else {
            NAVER_LAYER_VIEW_HOLDER_TYPE
        }
    override val linkUrl: String?
        get() = link
    /**
     * Always reports a layer, even when link, address or coordinate is null.
     */
    override fun hasLayer(): Boolean = true
    override fun hasLink(): Boolean = !link.isNullOrBlank()
}
