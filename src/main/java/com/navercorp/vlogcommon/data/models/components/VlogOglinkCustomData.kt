package com.navercorp.vlogcommon.data.models.components

import com.navercorp.vlogcommon.data.models.VlogCustomData

/**
 * Open Graph link
 * @param title: 제목 - 없을수도 있으면, null
 * @param domain: 도메인 - 없을수도 있으면, null
 * @param thumbnail: 썸네일 - 없을수도 있으면, null
 * @param link: url link
 */
data class VlogOglinkCustomData(
    val title: String?,
    val domain: String?,
    val thumbnail: String?,
    val link: String?
) : VlogCustomData(), VlogLinkEnable {
    companion object {
        const val TYPE = "oglink"
    }
    override val type: String = TYPE
    override val linkUrl: String?
        get() = link
    /**
     * link is nullable here, so both null and blank count as no link.
     */
    override fun hasLink(): Boolean = !link.isNullOrBlank()
}
