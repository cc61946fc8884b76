package com.naver.prismplayer.analytics.audio

import pp.c_2

/**
 * Every field has a default, so an Event can be built with no arguments.
 */
data class Event(
    @c_2("sq")
    var sq: Int = 0,
    @c_2("t")
    var t: String = "",
    @c_2("e")
    var e: String = "",
    @c_2("ct")
    var ct: Double = 0.0
)
