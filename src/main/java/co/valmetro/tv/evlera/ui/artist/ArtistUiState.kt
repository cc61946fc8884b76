package co.valmetro.tv.evlera.ui.artist

import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.tv.evlera.base.viewmodel.ViewModelCallback
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * The artist tab's state under the names its view model and screen use (SuccessState, ErrorState);
 * the lists are the immutable community lists the view model builds (toImmutableList).
 */
sealed interface ArtistUiState : ViewModelCallback {
    object LoadingState : ArtistUiState
    data class SuccessState(
        val myArtists: ImmutableList<Community> = persistentListOf(),
        val recommandArtists: ImmutableList<Community> = persistentListOf(),
        val allArtists: ImmutableList<Community> = persistentListOf(),
        val searchQuery: String = "",
        val searchArtists: ImmutableList<Community> = persistentListOf(),
    ) : ArtistUiState {
        /**
         * True only for a non-blank query with no matches, so blank or whitespace-only queries
         * never count as a failed search.
         */
        val noSearchResults = searchQuery.isNotBlank() && searchArtists.isEmpty()
    }

    data class ErrorState(val throwable: Throwable?) : ArtistUiState
}
