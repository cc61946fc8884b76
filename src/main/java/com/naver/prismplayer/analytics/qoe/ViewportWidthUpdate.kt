/*
 * Carries a viewport width into an Event; applyViewportWidth creates the updater and runs it on
 * the receiver.
 */
package com.naver.prismplayer.analytics.qoe

/** Update viewportWidth **/
internal class ViewportWidthUpdate(private val width: Int) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.viewportWidth(width)
    }
}

internal fun Event.applyViewportWidth(width: Int) = ViewportWidthUpdate(width).invoke(this)
