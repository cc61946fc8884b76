/*
 * Holds one required thumbnail URL exchanged as JSON.
 */
package co.valmetro.evlera.base.model.video.live

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Thumbnail(
    val url: String
)
