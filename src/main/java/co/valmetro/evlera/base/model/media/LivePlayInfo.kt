/*
 * Live playback details for a video. Every field has a default, so missing JSON keys give 0,
 * OnAirStatus.DONE or an empty string.
 */
package co.valmetro.evlera.base.model.media

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.video.live.OnAirStatus
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class LivePlayInfo(
    val videoId: Long = 0,
    val status: OnAirStatus = OnAirStatus.DONE,
    val lipPlayback: String = "",
    val previewPlayback: String = ""
)
