/*
 * Carries one play-statistics request: identifiers, a URL, a play timestamp and a list of play
 * entries. Optional dimension, metric and fraud fields default to empty strings or zero, so
 * callers pass only what they have.
 */
package com.navercorp.vlogviewer.model

data class VlogCommonPlayStatisticsRequest(
        val channel: String,
        val d1: String = "",
        val d2: String = "",
        val d3: String = "",
        val fraud_level: Long = 0,
        val h: String,
        val m1: Long = 0,
        val m2: Long = 0,
        val m3: Long = 0,
        val moment_id: String,
        val moment_length: Long,
        val nnb: String,
        val osid: String,
        var playInfos: MutableList<VlogCommonStatisticsPlayInfo>,
        val play_id: String,
        val sid: String,
        val url: String,
        val play_ts: String
)
