/*
 * Passes the interaction string given at construction, with each snapshot, to the listener's
 * onUserInteraction.
 */
package com.naver.prismplayer.analytics

internal class UserInteractionNotifier(
    private val interaction: String
) : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onUserInteraction(snapshot, interaction)
    }
}
