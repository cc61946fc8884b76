/*
 * Placeholder card with an empty title and the NONE view type.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

object None : ArtistpediaCard {
    override val title: String = ""
    override val viewType: ArtistpediaViewType = ArtistpediaViewType.NONE
}
