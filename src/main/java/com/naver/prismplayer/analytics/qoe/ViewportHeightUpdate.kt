/*
 * Carries a viewport height into an Event; applyViewportHeight creates the updater and runs it on
 * the receiver.
 */
package com.naver.prismplayer.analytics.qoe

/** Update viewportHeight **/
internal class ViewportHeightUpdate(private val height: Int) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.viewportHeight(height)
    }
}

internal fun Event.applyViewportHeight(height: Int) = ViewportHeightUpdate(height).invoke(this)
