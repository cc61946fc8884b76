/*
 * Photo attached to a fan letter request, with a required integer height and width and a URL.
 */
package co.valmetro.evlera.base.model.community.fanletter

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class FanLetterRequestPhoto(
  val height: Int,
  val url: String,
  val width: Int
)
