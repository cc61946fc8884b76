/*
 * Holds one stat policy entry that Gson maps to the JSON keys named in SerializedName; only
 * timeTable is nullable and defaults to null.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class StatPolicy(
    @SerializedName("type")
    @Expose
    var type: String,
    @SerializedName("event")
    @Expose
    var event: String,
    @SerializedName("timeTable")
    @Expose
    var timeTable: List<Int>? = null,
    @SerializedName("url")
    @Expose
    var url: String
)
