/*
 * Holds a flag, content text, an Emit list and a message, each defaulted.
 */
package co.valmetro.evlera.base.model.directmessage

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProhibitInfo(
    val has: Boolean = false,
    val content: String = "",
    val emits: List<Emit> = listOf(),
    val message: String = ""
)
