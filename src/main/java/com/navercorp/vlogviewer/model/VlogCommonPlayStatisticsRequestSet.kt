/*
 * Bundles one play-statistics request with a list of string keys as a single value.
 */
package com.navercorp.vlogviewer.model

import java.util.ArrayList

data class VlogCommonPlayStatisticsRequestSet(
        val request: VlogCommonPlayStatisticsRequest,
        val keyList: ArrayList<String>
)
