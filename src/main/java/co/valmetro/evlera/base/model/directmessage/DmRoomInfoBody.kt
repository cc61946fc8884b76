/*
 * Holds an optional nickname, profile image URL and fixedTop flag, each defaulting to null.
 */
package co.valmetro.evlera.base.model.directmessage

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DmRoomInfoBody(
    val nickname: String? = null,
    val profileImageUrl: String? = null,
    val fixedTop: Boolean? = null
)
