/*
 * Holds one notice entry, and every property has a default, so JSON may omit any key.
 */
package co.valmetro.evlera.base.model.video.live

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Notice(
    val videoId: Long = 0,
    val label: String = "",
    val defaultYn: Boolean = false,
    val locale: String = "",
    val updatedAt: Long = 0L,
)
