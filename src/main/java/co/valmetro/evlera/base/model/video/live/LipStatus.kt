/*
 * An immutable record read through Moshi; every field has a default, so absent keys give false,
 * UNPLAYABLE, zero and ENDED.
 */
package co.valmetro.evlera.base.model.video.live

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class LipStatus(
    val isPublishing: Boolean = false,
    val playableStatus: PlayableStatus = PlayableStatus.UNPLAYABLE,
    val callPeriodMilliSecond: Long = 0,
    val trafficThrottling: Long = 0,
    val status: PollingStatus = PollingStatus.ENDED
)
