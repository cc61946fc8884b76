/*
 * Wraps the nullable post list held by MediaVertical.data; when absent from JSON it defaults to
 * null.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.post.Post
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class MediaVerticalData(
    val items: List<Post>? = null
)
