/*
 * Immutable record in which every property has a default, so JSON that lacks fields still decodes;
 * status defaults to DONE and callPeriodMillis to 5000.
 */
package co.valmetro.evlera.base.model.video.live

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class LiveStatus(
    val videoId: Long = 0,
    val status: OnAirStatus = OnAirStatus.DONE,
    val onAirStartAt: Long = 0,
    val playCount: Long = 0,
    val likeCount: Long = 0,
    val notice: Notice? = null,
    val lipStatus: LipStatus? = null,
    val callPeriodMillis: Long = 5000
)
