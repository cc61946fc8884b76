package com.naver.prismplayer.analytics.audio

import pp.c_2

/**
 * pv stays null until it is set. cu starts as an empty list that entries are added to.
 */
data class EventList(
    @c_2("pv")
    var pv: Event? = null,
    @c_2("cu")
    val cu: MutableList<Event> = ArrayList()
)
