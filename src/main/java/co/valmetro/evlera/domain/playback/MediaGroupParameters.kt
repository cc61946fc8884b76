/*
 * Identifies a media group by post id; sortOrder is "DESC" unless a caller passes another string.
 */
package co.valmetro.evlera.domain.playback

data class MediaGroupParameters(
    val postId: String,
    val sortOrder: String = "DESC",
)
