/*
 * Gson-mapped policy giving a component type, its table of timed events and a url; @SerializedName
 * fixes the JSON keys and @Keep preserves the class for reflection.
 */
package com.naver.prismplayer.metadata

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class MetaPolicy(
    @Expose
    @SerializedName("componentType")
    val componentType: String,

    @Expose
    @SerializedName("eventTable")
    val eventTable: List<MetaPolicyEvent>,

    @Expose
    @SerializedName("url")
    val url: String
)
