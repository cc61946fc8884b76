/*
 * Wraps a nullable list of content references, declared with an empty-list default.
 */
package co.valmetro.evlera.base.model.evlera1

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ContentIdData(
  val data: List<ContentId>? = emptyList()
)
