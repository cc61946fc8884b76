/*
 * Defines the events the artist screen sends its view model: searching, opening a community, going
 * back, and saving two row positions.
 */
package co.valmetro.tv.evlera.ui.artist

import co.valmetro.tv.evlera.base.viewmodel.ViewModelContract
import co.valmetro.evlera.base.model.community.community.Community

sealed class ArtistEvent : ViewModelContract {
    /**
     * The query defaults to an empty string, so Search() needs no argument.
     */
    data class Search(val query: String = "") : ArtistEvent()
    data class NavigateToCommunity(val community: Community) : ArtistEvent()

    object Back : ArtistEvent()

    data class SaveBackgroundRowIndex(val index: Int) : ArtistEvent()
    data class SaveCurrentIndex(val index: Int) : ArtistEvent()
}
