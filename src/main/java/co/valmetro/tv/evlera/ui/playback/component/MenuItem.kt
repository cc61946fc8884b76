/*
 * Models playback option menu entries as a sealed hierarchy: a blank placeholder, subtitle tracks
 * and resolution tracks, each handing its display text up to MenuItem.
 */
package co.valmetro.tv.evlera.ui.playback.component

import androidx.annotation.StringRes

sealed class MenuItem(val label: String = "", @StringRes val resId: Int = 0) {
    class DefaultItem : MenuItem("") {
        companion object {
            val DEFAULT = DefaultItem()
        }
    }

    data class SubtitleMenu(
        val subtitle: String = "",
        @StringRes val nameRes: Int = 0,
        val trackId: String,
        val language: String,
    ) : MenuItem(subtitle, nameRes)

    /**
     * Passes only name up, so resId stays 0.
     */
    data class ResolutionMenu(
        val name: String,
        val resolution: Int,
        val trackId: String,
    ) : MenuItem(name)
}
