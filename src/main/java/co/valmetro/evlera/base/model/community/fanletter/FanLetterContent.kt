/*
 * Pairs an optional FanLetterRequestExtension with an UploadType section type that defaults to
 * FAN_LETTER; a generated Moshi adapter serializes it.
 */
package co.valmetro.evlera.base.model.community.fanletter

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.photoinfra.UploadType
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class FanLetterContent(
    val extension: FanLetterRequestExtension? = null,
    val sectionType: UploadType = UploadType.FAN_LETTER,
)
