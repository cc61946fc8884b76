package co.valmetro.tv.evlera.ui.artist

import co.valmetro.tv.evlera.base.viewmodel.ViewModelCallback
import model.ArtistList

sealed interface ArtistUiState : ViewModelCallback {
    object LoadingState : ArtistUiState
    data class Success(
        val myArtists: ArtistList = ArtistList(emptyList()),
        val recommandArtists: ArtistList = ArtistList(emptyList()),
        val allArtists: ArtistList = ArtistList(emptyList()),
        val searchQuery: String = "",
        val searchArtists: ArtistList = ArtistList(emptyList()),
    ) : ArtistUiState {
        /**
         * True only for a non-blank query with no matches, so blank or whitespace-only queries
         * never count as a failed search.
         */
        val noSearchResults = searchQuery.isNotBlank() && searchArtists.items.isEmpty()
    }

    data class Error(val throwable: Throwable?) : ArtistUiState
}
