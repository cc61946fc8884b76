package com.naver.prismplayer.analytics.qoe

import kotlin.jvm.functions.Function1

internal object BufferingTimeUpdate : Function1<Event, Unit> by {
    /**
     * Uses the default argument of bufferingTime, while BufferingUpdate passes true instead.
     */
    it.bufferingTime()
}
