/*
 * Play, like and comment counts with an error code and message for a video. Every field defaults
 * to zero, and only commentCount may also be null.
 */
package co.valmetro.evlera.base.model.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class VodStatus(
    val playCount: Long = 0,
    val onAirStartAt: Long = 0,
    val errorCode: Int = 0,
    val likeCount: Long = 0,
    val videoId: Long = 0,
    val callPeriodMillis: Long = 0, // millis sec
    val message: Int = 0,
    val commentCount: Long? = 0
)
