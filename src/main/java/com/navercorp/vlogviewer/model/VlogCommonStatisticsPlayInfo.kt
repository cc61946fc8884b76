/*
 * Describes one play event by its timestamp, with media and play times that default to null when
 * not given.
 */
package com.navercorp.vlogviewer.model

data class VlogCommonStatisticsPlayInfo(
        val event_ts: String,
        val media_start_time: Long? = null,
        val media_end_time: Long? = null,
        val play_time: Long? = null
)
