/*
 * Flat record of one playback statistics event; media start and end times default to zero and play
 * time to null.
 */
package com.navercorp.vlogviewer.model

data class VlogStatisticsDataLocalModel(
    val channel: String,
    val momentId: String,
    val momentLength: Long,
    val h: String,
    val playTs: Long,
    val eventTs: Long,
    val playId: String,
    val url: String,
    val mediaStartTime: Long? = 0,
    val mediaEndTime: Long? = 0,
    val playTime: Long? = null,
    val fraudLevel: Long
)
