/*
 * Describes one player option with selected and focused flags and a resolution defaulting to
 * RES_NONE.
 */
package co.valmetro.tv.evlera.ui.playback.component

import co.valmetro.tv.evlera.ui.playback.model.WTvPlayerUiResolution

data class WTvVideoOption(
    val type: PlayerOptionType,
    val selected: Boolean = false,
    val focused: Boolean = false,
    val resolution: WTvPlayerUiResolution = WTvPlayerUiResolution.RES_NONE,
)
