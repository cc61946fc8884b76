/*
 * Wraps a list of T read from a JSON result key; the list is empty by default.
 */
package co.valmetro.evlera.base.model.response

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class DmResultResponse<T> {
    var result: List<T> = listOf()
}
