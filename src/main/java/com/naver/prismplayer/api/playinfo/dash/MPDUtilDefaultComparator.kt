/*
 * Builds a comparator that orders representations by track bitrate, highest first.
 */
package com.naver.prismplayer.api.playinfo.dash

internal object MPDUtilDefaultComparator : () -> Comparator<Representation> {
    override fun invoke(): Comparator<Representation> = compareByDescending { it.track.bitrate }
}
