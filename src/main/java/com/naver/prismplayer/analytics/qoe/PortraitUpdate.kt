/*
 * Sets PORTRAIT orientation on an Event through a singleton updater.
 */
package com.naver.prismplayer.analytics.qoe

import kotlin.Function1

internal object PortraitUpdate : Function1<Event, Unit> by {
    it.screenOrientation("PORTRAIT")
}

/**
 * Anything but exact PORTRAIT, even lowercase, means landscape.
 */
internal fun Event.applyOrientation(orientation: String) = (if (orientation == "PORTRAIT") PortraitUpdate else LandscapeUpdate).invoke(this)
