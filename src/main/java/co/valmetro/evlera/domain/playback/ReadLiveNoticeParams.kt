/*
 * Bundles the video id, locale and update time that key a live notice, plus a label that defaults
 * to empty.
 */
package co.valmetro.evlera.domain.playback

data class ReadLiveNoticeParams(
    val videoId: Long,
    val locale: String,
    val updatedAt: Long,
    val label: String = ""
)
