/*
 * One report action with text fields; only alert may be null.
 */
package co.valmetro.evlera.base.model.response.errorbody

data class ReportAction(
    val action: String = "",
    val text: String = "",
    val description: String = "",
    val alert: String? = null
)
