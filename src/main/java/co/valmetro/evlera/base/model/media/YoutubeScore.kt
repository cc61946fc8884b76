/*
 * Pairs a version string with a list of track entries; isEmpty checks only the list, not the
 * version.
 */
package co.valmetro.evlera.base.model.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class YoutubeScore(
    val version: String = "",
    val trackData: List<YoutubeTrackData> = listOf(),
) {
  fun isEmpty(): Boolean = trackData.isEmpty()
}
