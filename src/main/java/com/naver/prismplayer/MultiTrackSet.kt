/*
 * Groups tracks under a shared media URL template; an empty list means no tracks.
 */
package com.naver.prismplayer

data class MultiTrackSet(
    val mediaUrlTemplate: String,
    val multiTracks: List<MultiTrack>
) {
    fun hasMultiTracks(): Boolean = multiTracks.isNotEmpty()
}
