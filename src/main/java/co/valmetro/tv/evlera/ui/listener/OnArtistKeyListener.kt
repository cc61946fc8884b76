/*
 * Reports left or right key presses by position and selected ArtistVO items.
 */
package co.valmetro.tv.evlera.ui.listener

import co.valmetro.tv.evlera.data.vo.ArtistVO

interface OnArtistKeyListener {
    fun onRightKeyEvent(position: Int)
    fun onLeftKeyEvent(position: Int)
    fun onSelectItem(item: ArtistVO)
}
