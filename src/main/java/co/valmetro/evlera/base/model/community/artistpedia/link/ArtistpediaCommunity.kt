/*
 * Holds a community's name, numeric id and logo image, each defaulting to empty or zero.
 */
package co.valmetro.evlera.base.model.community.artistpedia.link

data class ArtistpediaCommunity(
    val communityName: String = "",
    val communtiyId: Int = 0,
    val logoImage: String = "",
)
