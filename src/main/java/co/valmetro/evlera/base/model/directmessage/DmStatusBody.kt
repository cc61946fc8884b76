/*
 * Holds a single status emoji string that Moshi converts to and from JSON.
 */
package co.valmetro.evlera.base.model.directmessage

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DmStatusBody(
  val statusEmoji: String,
)
