/*
 * Moshi-serializable holder of optional media info and video, both null by default.
 */
package co.valmetro.evlera.base.model.video.live

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Extension(
    val mediaInfo: MediaInfo? = null,
    val video: Video? = null
)
