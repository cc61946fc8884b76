/*
 * Carries orientation, preset, community id, title and member id, plus an optional thumbnail; with
 * the generated adapter, every field but thumb must appear in JSON.
 */
package co.valmetro.evlera.base.model.video.live

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.extension.ScreenOrientation
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class RehearsalBody(
    val screenOrientation: ScreenOrientation,
    val thumb: String? = null,
    val preset: String,
    val communityId: Long,
    val title: String,
    val memberId: String
)
