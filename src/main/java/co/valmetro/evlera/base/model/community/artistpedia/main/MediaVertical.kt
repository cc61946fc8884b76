/*
 * Holds a titled card whose data defaults to an empty MediaVerticalData rather than null; viewType
 * is fixed in the body.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class MediaVertical(
    override val title: String = "",
    val data: MediaVerticalData = MediaVerticalData()
) : ArtistpediaCard {
    override val viewType: ArtistpediaViewType = ArtistpediaViewType.MEDIA_VERTICAL
}
