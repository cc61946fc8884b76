/*
 * Request payload for a fan letter, with an optional body and ddayTitle, a required photo and
 * target member, and nullable sourceImageUrls.
 */
package co.valmetro.evlera.base.model.community.fanletter

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class FanLetterRequestBody(
  val body: String? = null,
  val ddayTitle: String? = null,
  val photo: FanLetterRequestPhoto,
  val targetMemberId: String,
  val sourceImageUrls: List<String>?
)
