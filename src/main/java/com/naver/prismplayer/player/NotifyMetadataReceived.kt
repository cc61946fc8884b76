/*
 * Delivers the metadata of a MetadataReceived event to a listener's onMetadataChanged. Any other
 * event subtype makes the cast throw.
 */
package com.naver.prismplayer.player

internal class NotifyMetadataReceived(
    private val event: PlayerEvent2
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onMetadataChanged((event as PlayerEvent2.MetadataReceived).metadata)
    }
}
