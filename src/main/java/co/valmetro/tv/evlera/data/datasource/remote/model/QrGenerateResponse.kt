/*
 * Holds three nullable strings (url, polling_url, ttl), each null when not set.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

data class QrGenerateResponse(
    val url: String? = null,
    val polling_url: String? = null,
    val ttl: String? = null
)
