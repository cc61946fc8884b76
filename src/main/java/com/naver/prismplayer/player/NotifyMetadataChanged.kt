/*
 * Delivers a MetaFrame list fixed at construction to a listener's onMetadataChanged. Every
 * listener receives the same list instance.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.metadata.MetaFrame

internal class NotifyMetadataChanged(
    private val metadata: List<MetaFrame>
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onMetadataChanged(metadata)
    }
}
