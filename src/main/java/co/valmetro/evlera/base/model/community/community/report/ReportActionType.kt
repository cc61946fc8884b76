/*
 * Lists report action outcomes, and its Fallback annotation names unknown as the value, matched
 * ignoring case.
 */
package co.valmetro.evlera.base.model.community.community.report

import androidx.annotation.Keep

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(value = "unknown", ignoreCase = true)
@Keep
enum class ReportActionType {
    unknown, punish, report
    // `unknown` is extra value
}
