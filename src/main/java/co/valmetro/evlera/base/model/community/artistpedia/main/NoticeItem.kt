/*
 * Single notice entry whose id, type and title all default when absent from JSON.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class NoticeItem(
    val noticeId: Long = 0L,
    val noticeType: NoticeType = NoticeType.NONE,
    val title: String = ""
)
