/*
 * Content goes when the action is report or null, while punish and unknown keep it.
 */
package co.valmetro.evlera.base.model.community.community.report

fun ReportResponse.shouldContentBeRemoved(): Boolean {
    return this.actionType == null || this.actionType == ReportActionType.report
}
