/*
 * Holds an event title and an eventAt time as a Long, which default to an empty string and 0 when
 * left out.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class DDayEvent(
    val title: String = "",
    val eventAt: Long = 0L
)
