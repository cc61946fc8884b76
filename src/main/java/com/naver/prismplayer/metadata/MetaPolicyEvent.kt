/*
 * Gson-mapped row of a policy event table, where the JSON key "mt" fills mediaTime and eventId may
 * be absent.
 */
package com.naver.prismplayer.metadata

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class MetaPolicyEvent(
    @Expose
    @SerializedName("mt")
    val mediaTime: Long = 0,

    @Expose
    @SerializedName("eventId")
    val eventId: String? = null
)
