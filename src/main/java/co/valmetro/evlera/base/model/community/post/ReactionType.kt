/*
 * Lists reaction kinds; @Json maps COMMENT and EMOTION to lowercase names, and EMPTY is the
 * Fallback value.
 */
package co.valmetro.evlera.base.model.community.post

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.moshi.Fallback
import com.squareup.moshi.Json

@Keep
@Fallback(value = "EMPTY", ignoreCase = true)
enum class ReactionType {
    EMPTY, @Json(name = "comment") COMMENT, @Json(name = "emotion") EMOTION
}
