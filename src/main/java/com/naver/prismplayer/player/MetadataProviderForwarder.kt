/*
 * Passes each received list of MetaFrame objects to the player's onMetadata unchanged, with no
 * filtering or copying here.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.metadata.MetaFrame

internal class MetadataProviderForwarder(
    private val player: PrismPlayerImpl
) : (List<MetaFrame>) -> Unit {
    override fun invoke(metadata: List<MetaFrame>) {
        player.onMetadata(metadata)
    }
}
