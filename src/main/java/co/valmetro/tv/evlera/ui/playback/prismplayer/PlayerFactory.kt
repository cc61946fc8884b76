/*
 * Supplies the player engine: each create call returns a new DelegatingPrismPlayer and ignores the
 * context and extra arguments.
 */
package co.valmetro.tv.evlera.ui.playback.prismplayer

import android.content.Context
import com.naver.prismplayer.player.DelegatingPrismPlayer
import com.naver.prismplayer.player.PrismPlayer

class PlayerFactory : PrismPlayer.PrismPlayerFactory {
    override fun create(context: Context, extra: Any?) = DelegatingPrismPlayer()
}
