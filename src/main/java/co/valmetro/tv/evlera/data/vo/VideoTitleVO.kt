/*
 * Holds one video tile's display data: images, title, dates, play progress, and new, purchased and
 * free flags.
 */
package co.valmetro.tv.evlera.data.vo

import java.io.Serializable

/**
 * Each field has a default, so callers can name only the values they have; id, communityId and
 * isFcOnly override ItemVO.
 */
data class VideoTitleVO (
        override val id: Int? = 0,
        override val communityId: Int? = 0,
        override val isFcOnly: Boolean = false,
        val isNew: Boolean? = false,
        val isPurchased: Boolean = false,
        val videoImageUrl: String? = "",
        val videoWideImageUrl: String? = "",
        val lastPlaytime: Int? = 0,
        val totalPlaytime: Int? = 0,
        val title: String? = "",
        val packageCategory: String? = "",
        val updateTime: String? = "",
        val yyyyMmDd: String? = "",
        val isFree: Boolean? = false
        ): ItemVO(), Serializable
