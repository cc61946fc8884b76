/*
 * Immutable, Moshi-serializable record of a play-info string plus a service number and name.
 */
package co.valmetro.evlera.base.model.video.cvideo

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class AttachmentPlayInfo(
    val playInfo: String,
    val serviceId: Int,
    val serviceName: String
)
