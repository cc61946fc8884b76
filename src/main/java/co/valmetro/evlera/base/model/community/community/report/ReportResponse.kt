/*
 * Carries the action taken on a report, and actionType defaults to null when not given.
 */
package co.valmetro.evlera.base.model.community.community.report

import androidx.annotation.Keep

@Keep
data class ReportResponse(
    val actionType: ReportActionType? = null
)
