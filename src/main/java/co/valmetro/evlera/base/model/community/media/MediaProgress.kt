/*
 * User id and its list of History entries; both properties have defaults.
 */
package co.valmetro.evlera.base.model.community.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class MediaProgress(
    val userId: Long = 0L,
    val mediaProgress: List<History> = emptyList()
)
