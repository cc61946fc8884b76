package com.naver.prismplayer.analytics.qoe

import kotlin.jvm.functions.Function1

internal object PortraitUpdate : Function1<Event, Unit> by {
    /**
     * The uppercase literal matches the "LANDSCAPE" spelling used by LandscapeUpdate.
     */
    it.screenOrientation("PORTRAIT")
}
