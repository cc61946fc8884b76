/*
 * Holds a status reply in five nullable fields; any value not supplied stays null.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

data class QrStatusResponse(
    val status: String? = null,
    val access_token: String? = null,
    val user_key: String? = null,
    val code: Int? = null,
    val message: String? = null
)
