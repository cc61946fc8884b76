/*
 * Sets an Event's screen orientation to the fixed string LANDSCAPE.
 */
package com.naver.prismplayer.analytics.qoe

import kotlin.Function1

internal object LandscapeUpdate : Function1<Event, Unit> by {
    it.screenOrientation("LANDSCAPE")
}
