package com.navercorp.vlogcommon.data.models.components

import com.navercorp.vlogcommon.data.models.VlogCustomData

/**
 * 시사
 * @param newsId: 연결 id
 * @param title: 뉴스 제목
 * @param officeName: 언론사 - 없을수도 있으면, null
 * @param thumbnail: 썸네일 - 없을수도 있으면, null
 * @param link: url link
 */
data class VlogNewsCustomData(
    val newsId: String,
    val title: String,
    val officeName: String?,
    val thumbnail: String?,
    val link: String
) : VlogCustomData(), VlogLinkEnable {
    companion object {
        const val TYPE = "news"
    }
    override val type: String = TYPE
    override val linkUrl: String?
        get() = link
    /**
     * link cannot be null, so a blank string is the only way a news item has no link.
     */
    override fun hasLink(): Boolean = link.isNotBlank()
}
