/*
 * Plain value holder whose fields default to empty strings and zero.
 */
package co.valmetro.evlera.base.model.directmessage

data class DmVideoUploadToken(
    val uploadToken: String = "",
    val infraVideoId: String = "",
    val serviceId: Int = 0,
)
