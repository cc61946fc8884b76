/*
 * Holds two playback strings, each empty when missing from the JSON.
 */
package co.valmetro.evlera.base.model.video.live

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class VodPlayInfo(
    val playback: String = "",
    val previewPlayback: String = "",
)
