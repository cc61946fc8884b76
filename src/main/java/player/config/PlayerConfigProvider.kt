package player.config

import app.annotation.Component
import app.annotation.ComponentList
import co.valmetro.tv.evlera.ui.playback.prismplayer.WTvPlayerConfiguration
import dagger.hilt.components.SingletonComponent as AppComponent

@Component
@ComponentList(AppComponent::class)
interface PlayerConfigProvider {
    val playerConfiguration: WTvPlayerConfiguration
}
