/*
 * Pairs an artist with whether it is selected; unselected by default.
 */
package co.valmetro.tv.evlera.data.vo

import co.valmetro.tv.evlera.data.datasource.remote.model.Artist

data class ArtistMenuVO(
    val artist: Artist,
    val isSelected: Boolean = false
)
