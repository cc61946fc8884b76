/*
 * An androidx Startup initializer that installs PrismPlayer once Timber is initialized. The player
 * configuration comes from the PlayerConfigProvider entry point on the Hilt application component.
 */
package co.valmetro.tv.evlera.initializer

import android.content.Context
import co.valmetro.evlera.base.android.initializer.TimberInitializer
import com.naver.prismplayer.player.PrismPlayer
import dagger.hilt.android.EntryPointAccessors
import player.config.PlayerConfigProvider
import androidx.startup.Initializer

class WTvPlayerInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        initialize(context)
    }

    override fun dependencies() = listOf(TimberInitializer::class.java)

    private fun initialize(context: Context) {
        val playerConfiguration = EntryPointAccessors.fromApplication(context, PlayerConfigProvider::class.java).playerConfiguration
        PrismPlayer.install(playerConfiguration)
    }
}
