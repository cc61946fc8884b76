/*
 * Groups a list of Tracking entries, which may be null, under the identifier tid.
 */
package com.naver.prismplayer.api.playinfo.dash

data class TrackingSet(
    val tid: String,
    val trackings: List<Tracking>?
)
