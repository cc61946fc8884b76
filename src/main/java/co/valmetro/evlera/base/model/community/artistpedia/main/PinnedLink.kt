/*
 * Card with a title and optional link data; viewType is a body property fixed to PINNED_LINK, not
 * a constructor parameter.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PinnedLink(
    override val title: String = "",
    val data: PinnedLinkData? = null,
) : ArtistpediaCard {
    override val viewType: ArtistpediaViewType = ArtistpediaViewType.PINNED_LINK
}
