/*
 * Lists four artist scenes, each indexed by its position in the declaration order.
 */
package co.valmetro.tv.evlera.ui.artist.model

enum class WTvArtistScene {
    MY_ARTIST,
    RECOMMAND_ARTIST,
    SEARCH_ARTIST,
    ARTIST_LIST;


    val index get() = ordinal

    companion object {
        /**
         * Builds a new array on each access, ordered so each position equals that entry's index.
         */
        val all get() = arrayOf(MY_ARTIST, RECOMMAND_ARTIST, SEARCH_ARTIST, ARTIST_LIST)
    }
}
