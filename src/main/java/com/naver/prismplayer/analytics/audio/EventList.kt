/*
 * Holds an optional pv event and a mutable cu list of events, both serialised by Gson.
 */
package com.naver.prismplayer.analytics.audio

import com.google.gson.annotations.SerializedName

data class EventList(
    @SerializedName("pv")
    var pv: Event? = null,
    @SerializedName("cu")
    val cu: MutableList<Event> = ArrayList()
)
