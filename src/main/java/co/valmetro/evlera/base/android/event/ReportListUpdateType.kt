/*
 * Kinds of update a report list can receive: a full refresh or the removal of a single item.
 */
package co.valmetro.evlera.base.android.event

enum class ReportListUpdateType {
    REFRESH,
    REMOVE_ITEM,
}
