/*
 * Holds mutable viewport, initial loading time, resolution range and video bitrate limits for
 * track selection.
 */
package com.naver.prismplayer.player.trackselection

data class TrackSelectionParams(
    var viewportWidth: Int = 0,
    var viewportHeight: Int = 0,
    var initialLoadingDurationMs: Long = 5 * 1000L,
    var minResolution: Int = 0,
    var maxResolution: Int = Int.MAX_VALUE / 2,
    var maxVideoBitrate: Int = -1,
)
