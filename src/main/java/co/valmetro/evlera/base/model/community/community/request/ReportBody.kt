/*
 * Request body carrying a single action string for a report.
 */
package co.valmetro.evlera.base.model.community.community.request

data class ReportBody(
    val action: String
)
