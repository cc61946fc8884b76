/*
 * Immutable option values: three flags, a subtitle state and a resolution, each defaulting to
 * false, WTvVideoOptionSubtitle.EMPTY or RES_NONE.
 */
package app.playback

import co.valmetro.tv.evlera.ui.playback.model.WTvPlayerUiResolution

data class WTvVideoOptionState(
    val like: Boolean = false,
    val chat: Boolean = false,
    val chatOn: Boolean = false,
    val subtitle: WTvVideoOptionSubtitle = WTvVideoOptionSubtitle.EMPTY,
    val resolution: WTvPlayerUiResolution = WTvPlayerUiResolution.RES_NONE,
) {
    companion object {
        val EMPTY: WTvVideoOptionState = WTvVideoOptionState()
    }
}
