/*
 * Enumerates report kinds, each paired with a display label string.
 */
package co.valmetro.evlera.base.model.report

enum class ReportType(val string: String) {
    REPORT_PROFILE("Report Profile")
}
