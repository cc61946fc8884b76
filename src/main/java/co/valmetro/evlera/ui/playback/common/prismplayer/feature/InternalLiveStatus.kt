/*
 * Pairs a live status with an optional pending status, which defaults to null.
 */
package co.valmetro.evlera.ui.playback.common.prismplayer.feature

import com.naver.prismplayer.live.LiveStatus

data class InternalLiveStatus(
    val liveStatus: LiveStatus,
    val pendingStatus: LiveStatus? = null,
)
