/*
 * Hands a metadata object held only as Any, with no type check, to each listener's
 * onLiveMetadataChanged.
 */
package com.naver.prismplayer.player

internal class NotifyLiveMetadataChanged(
    private val metadata: Any
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onLiveMetadataChanged(metadata)
    }
}
