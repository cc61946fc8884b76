/*
 * Wraps a single FanLetterRequestBody under the fanLetter field.
 */
package co.valmetro.evlera.base.model.community.fanletter

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class FanLetterRequestExtension(
  val fanLetter: FanLetterRequestBody
)
