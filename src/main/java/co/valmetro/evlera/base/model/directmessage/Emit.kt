/*
 * Pairs a keyword with a range string; EmitJsonAdapter reads and writes it.
 */
package co.valmetro.evlera.base.model.directmessage

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Emit(
    val keyword: String = "",
    val range: String = "",
)
