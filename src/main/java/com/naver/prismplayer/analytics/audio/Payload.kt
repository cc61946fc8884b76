/*
 * Wraps entries under the logver and logs keys; by default it holds version "1.3" and one default
 * EventLog, not an empty list.
 */
package com.naver.prismplayer.analytics.audio

import com.google.gson.annotations.SerializedName

data class Payload(
    @SerializedName("logver")
    val version: String = "1.3",
    @SerializedName("logs")
    val logs: List<EventLog> = listOf(EventLog())
){
    override fun toString(): String {
        return "Payload(logver=$version, logs=$logs)"
    }
}
