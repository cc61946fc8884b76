/*
 * Holds one log entry that Gson writes with the short keys shown above, with an Extra object and
 * an event list nested inside. Every field has a default, so EventLog() gives empty strings, zero
 * play time and a null content number.
 */
package com.naver.prismplayer.analytics.audio

import com.google.gson.annotations.SerializedName

/**
 * Structure of a log entry
 * {
 *     "tid": ...,
 *     "cid": ...,
 *     "aid": ...,
 *     "evt": { // Event list
 *         ...
 *     },
 *     "did": ...,
 *     "pt": ...
 * }
 */
data class EventLog(
    @SerializedName("tid")
    var trackId: String = "",
    @SerializedName("cid")
    var clientId: String = "",
    @SerializedName("aid")
    var appId: String = "",
    @SerializedName("did")
    var deviceId: String = "",
    @SerializedName("pt")
    var playTime: Double = 0.0,
    @SerializedName("extra")
    var extra: Extra = Extra(),
    @SerializedName("stg")
    var stage: String = "",
    @SerializedName("cno")
    var contentNo: Int? = null,
    @SerializedName("reg")
    var region: String = "",
    @SerializedName("evt")
    val event: EventList = EventList()
){
    /**
     * Prints the serialized key names, such as tid and pt, instead of the property names.
     */
    override fun toString(): String {
        return "EventLog(tid=$trackId, cid=$clientId, aid=$appId, did=$deviceId, pt=$playTime, extra=$extra, stg=$stage, cno=$contentNo, reg=$region, event=$event)"
    }
}
