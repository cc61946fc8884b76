/*
 * Describes a video's JSON shape. Only screenOrientation and presetName are required. Every other
 * property falls back to null when the JSON omits it, except type, which falls back to LIVE.
 */
package co.valmetro.evlera.base.model.video.live

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.extension.ScreenOrientation
import co.valmetro.evlera.base.model.community.extension.VideoType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Video(
    val screenOrientation: ScreenOrientation,
    val presetName: String,
    val thumb: String? = null,
    val type: VideoType = VideoType.LIVE,
    val title: String? = null,
    val videoId: Long? = null,
    val notice: Notice? = null,
    val publishUrl: String? = null
)
