/*
 * Holds a community id, a video id and a count; default sets all three to zero.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

data class LikeParameters(
    val communityId: Long,
    val videoId: Long,
    val count: Int
) {
    companion object {
        val default = LikeParameters(0, 0, 0)
    }
}
