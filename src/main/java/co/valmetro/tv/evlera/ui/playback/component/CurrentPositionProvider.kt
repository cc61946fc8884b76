/*
 * Returns the time bar state's current position, read fresh on each call.
 */
package co.valmetro.tv.evlera.ui.playback.component

import app.playback.TimeBarState

internal class CurrentPositionProvider(
    private val timeBarState: TimeBarState,
) : () -> Long {
    override fun invoke(): Long = timeBarState.currentPosition
}
