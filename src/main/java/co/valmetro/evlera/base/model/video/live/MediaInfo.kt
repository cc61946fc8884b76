/*
 * Holds optional titles, bodies and thumbnail plus a media type that defaults to LIVE; Moshi
 * generates its JSON adapter.
 */
package co.valmetro.evlera.base.model.video.live

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.media.MediaType
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MediaInfo(
    val titles: Titles? = null,
    val bodies: Bodies? = null,
    val thumbnail: Thumbnail? = null,
    val mediaType: MediaType = MediaType.LIVE,
)
