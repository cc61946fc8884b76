/*
 * Shared contract for Artistpedia cards: each exposes a title and a view type.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

interface ArtistpediaCard {
    val title: String
    val viewType: ArtistpediaViewType
}
