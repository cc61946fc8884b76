/*
 * Mutable event record that Gson serialises with the keys sq, t, e and ct; every field defaults to
 * zero or empty.
 */
package com.naver.prismplayer.analytics.audio

import com.google.gson.annotations.SerializedName

data class Event(
    @SerializedName("sq")
    var sq: Int = 0,
    @SerializedName("t")
    var t: String = "",
    @SerializedName("e")
    var e: String = "",
    @SerializedName("ct")
    var ct: Double = 0.0
)
