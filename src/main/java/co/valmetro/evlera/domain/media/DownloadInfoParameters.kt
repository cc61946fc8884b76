/*
 * Holds the inputs for a download-info request: a video id, a flag and two numeric ids, each with
 * an empty, false or zero default.
 */
package co.valmetro.evlera.domain.media

data class DownloadInfoParameters(
    val videoId: String = "",
    val dmVideo: Boolean = false,
    val dmRoomId: Long = 0,
    val dmMessageId: Long = 0,
)
