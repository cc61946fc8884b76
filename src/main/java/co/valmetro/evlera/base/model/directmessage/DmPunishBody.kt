/*
 * Holds an optional action string that defaults to null when omitted.
 */
package co.valmetro.evlera.base.model.directmessage

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter=true)
data class DmPunishBody (
    val action: String? = null
)
