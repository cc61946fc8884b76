/*
 * Returns the time bar state's formatted current position text on each call.
 */
package co.valmetro.tv.evlera.ui.playback.component

import app.playback.TimeBarState

internal class CurrentPositionTextProvider(
    private val timeBarState: TimeBarState,
) : () -> String {
    override fun invoke(): String = timeBarState.currentPositionText
}
