/*
 * Wraps one flag that defaults to false when JSON omits it.
 */
package co.valmetro.evlera.base.model.community.community

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class CommunityOnAirLive(
    val hasOnAirLivePost: Boolean = false
)
