/*
 * Holds an ordered list of tracks with flags for preference, locking and stream protocol, offering
 * out-of-range-safe index lookup and a one-track-per-line listing.
 */
package com.naver.prismplayer.player.quality

import com.naver.prismplayer.MediaStreamProtocol

data class TrackGroup<T : Track>(
        val id: String,
        val tracks: List<T>,
        val preferred: Boolean = false,
        val locked: Boolean = false,
        val protocol: MediaStreamProtocol = MediaStreamProtocol.UNKNOWN) {

    /**
     * Computed once from tracks.size at construction, so these do not follow later changes to a
     * mutable list passed in.
     */
    val trackCount = tracks.size
    val isEmpty = trackCount == 0
    val isNotEmpty = trackCount > 0

    /**
     * Returns null instead of throwing for a negative or too-large index.
     */
    fun getTrack(index: Int) = tracks.getOrNull(index)

    override fun toString() = StringBuilder().also {
        tracks.forEach { track -> it.appendLine(track) }
    }.toString()
}
