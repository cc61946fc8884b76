/*
 * Wraps report actions in a list that defaults to empty.
 */
package co.valmetro.evlera.base.model.response.errorbody

data class ReportActionList(
    val actions: List<ReportAction> = emptyList()
)
