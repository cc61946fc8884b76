/*
 * Captures an index, a name and an initialization time, and passes them in that order after the
 * snapshot to the listener's decoder-initialized callback.
 */
package com.naver.prismplayer.analytics

internal class DecoderInitializedNotifier(
    private val index: Int,
    private val name: String,
    private val initTimeMs: Long
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onDecoderInitialized(snapshot, index, name, initTimeMs)
    }
}
