/*
 * Immutable JSON-mapped record describing one post. Every property has a default, so a JSON object
 * missing any key still yields an instance, with postType falling back to PostType.MOMENT and
 * postId to an empty string.
 */
package co.valmetro.evlera.base.model.community.member

import androidx.annotation.Keep

import co.valmetro.evlera.base.model.community.extension.Extension
import co.valmetro.evlera.base.model.community.post.PostAvailableAction
import co.valmetro.evlera.base.model.community.post.PostType
import co.valmetro.evlera.base.model.community.post.Summary

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ArtistLatestMoment(
    val extension: Extension? = null,
    val summary: Summary? = null,
    val publishedAt: Long = 0,
    val membershipOnly: Boolean = false,
    val postType: PostType = PostType.MOMENT,
    val postId: String = "",
    val availableActions: List<PostAvailableAction>? = null,
)
