/*
 * Pairs content URLs with report actions; both lists default empty.
 */
package co.valmetro.evlera.base.model.response.errorbody

data class SpecialAuthorityReport(
    val illegalContent: List<ReportUrl> = emptyList(),
    val actions: List<ReportAction> = emptyList()
)
