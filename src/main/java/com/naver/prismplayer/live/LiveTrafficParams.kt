/*
 * Value snapshot of a live item's playable status and bitrate cap.
 */
package com.naver.prismplayer.live

data class LiveTrafficParams(val id: String, val playableStatus: String?, val maxBitrate: Long)
