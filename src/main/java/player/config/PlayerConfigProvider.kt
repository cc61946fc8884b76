package player.config

import dagger.hilt.EntryPoint as Component
import dagger.hilt.InstallIn as ComponentList
import co.valmetro.tv.evlera.ui.playback.prismplayer.WTvPlayerConfiguration
import dagger.hilt.components.SingletonComponent as AppComponent

@Component
@ComponentList(AppComponent::class)
interface PlayerConfigProvider {
    val playerConfiguration: WTvPlayerConfiguration
}
