/*
 * Holds a publish URL and sequence number, each defaulted when absent from JSON.
 */
package co.valmetro.evlera.base.model.video.live

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Rehearsal(
    val publishUrl: String = "",
    val rehearsalSeq: Long = 0L
)
