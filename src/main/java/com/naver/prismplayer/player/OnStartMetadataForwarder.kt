/*
 * Hands each received MetaFrame list, unchanged, to the player's onMetadata, the same target that
 * MetadataProviderForwarder uses.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.metadata.MetaFrame

internal class OnStartMetadataForwarder(
    private val player: PrismPlayerImpl
) : (List<MetaFrame>) -> Unit {
    override fun invoke(metadata: List<MetaFrame>) {
        player.onMetadata(metadata)
    }
}
