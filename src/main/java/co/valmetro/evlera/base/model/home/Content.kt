/*
 * Pairs a required Post with an optional resource id and a slot index defaulting to 0.
 */
package co.valmetro.evlera.base.model.home

import androidx.annotation.Keep

import co.valmetro.evlera.base.model.community.post.Post

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Content(
    val resourceId: String? = null,
    val slotIndex: Int = 0,
    val post: Post
)
