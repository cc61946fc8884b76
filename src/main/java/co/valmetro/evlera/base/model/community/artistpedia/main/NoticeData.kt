/*
 * Wraps an optional list of notice items for JSON decoding by Moshi.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class NoticeData(val items: List<NoticeItem>? = null)
