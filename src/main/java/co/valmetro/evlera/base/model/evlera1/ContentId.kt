/*
 * Holds one content reference as three required strings: srcId, id and type.
 */
package co.valmetro.evlera.base.model.evlera1

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ContentId(
  val srcId: String,
  val id: String,
  val type: String
)
