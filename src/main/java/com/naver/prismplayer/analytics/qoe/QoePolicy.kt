package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * QoE Policy Data Class
 */
internal data class QoePolicy(
    @Expose
    @SerializedName("host")
    val host: String,
    @Expose
    @SerializedName("path")
    val path: String,
    @Expose
    @SerializedName("timeTable")
    val timeTable: List<Int>? = null
)
