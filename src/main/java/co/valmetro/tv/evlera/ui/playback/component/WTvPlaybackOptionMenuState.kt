/*
 * Holds what an option menu shows: its title, option type, entries and current selection.
 */
package co.valmetro.tv.evlera.ui.playback.component

import androidx.annotation.StringRes

data class WTvPlaybackOptionMenuState(
    val title: String = "",
    val type: PlayerOptionType = PlayerOptionType.NONE,
    @StringRes val titleRes: Int = 0,
    val menuItems: List<MenuItem> = emptyList(),
    val selectedItem: MenuItem = MenuItem.DefaultItem.DEFAULT,
) {
    companion object {
        /**
         * Defaults to no items, with the shared DefaultItem placeholder as the selection.
         */
        val EMPTY = WTvPlaybackOptionMenuState()
    }

}
