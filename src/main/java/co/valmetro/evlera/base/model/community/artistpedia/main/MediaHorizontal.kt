/*
 * Holds a titled card whose optional data carries posts; viewType is set in the body, so the JSON
 * adapter neither reads nor writes it.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class MediaHorizontal(
    override val title: String = "",
    val data: MediaHorizontalData? = null
) : ArtistpediaCard {
    override val viewType: ArtistpediaViewType = ArtistpediaViewType.MEDIA_HORIZONTAL
}
