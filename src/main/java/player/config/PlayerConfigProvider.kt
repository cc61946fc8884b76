/*
 * Hilt entry point installed in the singleton component, from which callers fetch the player
 * configuration.
 */
package player.config

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import co.valmetro.tv.evlera.ui.playback.prismplayer.WTvPlayerConfiguration
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface PlayerConfigProvider {
    val playerConfiguration: WTvPlayerConfiguration
}
