/*
 * Holds a single content URL string, empty when not given.
 */
package co.valmetro.evlera.base.model.response.errorbody

data class ReportUrl(
    val contentUrl: String = ""
)
