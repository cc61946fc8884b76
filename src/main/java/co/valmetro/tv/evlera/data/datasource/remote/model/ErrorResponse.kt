/*
 * Holds an error's timestamp, code and message, each nullable with a default.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

data class ErrorResponse(
    val timestamp: Long? = 0L,
    val code: Int? = 0,
    val message: String? = ""
)
