/*
 * Groups an optional community, its pinned link items and a share URL, all with defaults, for
 * Moshi to read and write.
 */
package co.valmetro.evlera.base.model.community.artistpedia.link

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.artistpedia.main.PinnedLinkItem
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ArtistpediaLink(
    val community: ArtistpediaCommunity? = null,
    val links: List<PinnedLinkItem>? = null,
    val shareUrl: String = "",
) {
    companion object {
        /**
         * Lists the class's three property names as one comma-separated string.
         */
        const val LINK_FIELDS = "links,community,shareUrl"
    }
}
