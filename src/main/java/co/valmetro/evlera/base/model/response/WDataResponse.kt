/*
 * Generic wrapper for a JSON object whose data key holds a list, defaulting to empty.
 */
package co.valmetro.evlera.base.model.response

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
class WDataResponse<T> {
    var data: List<T> = emptyList()
}
