/*
 * Turns an effect into its toString text, used when joining effect lists for display.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.player.PlayerSwitcher.Effect

internal object EffectDescription : (Effect) -> CharSequence {
    override fun invoke(it: Effect): CharSequence {
        return it.toString()
    }
}
