/*
 * Records the ordering and timing of one log. It holds a log sequence number with start and end
 * times, plus media counterparts, and Gson serializes each under a short key.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LogInfo(
    @Expose
    @SerializedName("lo")
    var logOrder: Int,

    @Expose
    @SerializedName("lst")
    var logStartTime: Long,

    @Expose
    @SerializedName("let")
    var logEndTime: Long,

    @Expose
    @SerializedName("mlo")
    var mediaLogOrder: Int?,

    @Expose
    @SerializedName("mst")
    var mediaStartTime: Long,

    @Expose
    @SerializedName("met")
    var mediaEndTime: Long
) {
    /**
     * The two log times go through toTimeString, while the media times print as raw numbers. A
     * null mediaLogOrder prints as the text null.
     */
    fun print(pretty: Boolean = false) {
        printObject("LogInfo", pretty) {
            print("logOrder: $logOrder")
            print("logStartTime: ${logStartTime.toTimeString()}")
            print("logEndTime: ${logEndTime.toTimeString()}")
            print("mediaLogOrder: $mediaLogOrder")
            print("mediaStartTime: $mediaStartTime")
            print("mediaEndTime: $mediaEndTime")
        }
    }
}
