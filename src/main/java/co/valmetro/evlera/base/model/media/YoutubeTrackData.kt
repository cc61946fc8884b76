/*
 * Holds one track entry, a start time and a colour string, each with a default.
 */
package co.valmetro.evlera.base.model.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class YoutubeTrackData(
    val startTime: Long = 0L,
    val color: String = "#000000",
)
