/*
 * Wraps one sessionId string that can be null and reassigned after construction.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

data class SesseionId(
    var sessionId: String? = null
)
