/*
 * Holds one publishUrl string from JSON, left empty when the key is absent.
 */
package co.valmetro.evlera.base.model.video.live

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class LiveCheck (
    val publishUrl: String = ""
)
