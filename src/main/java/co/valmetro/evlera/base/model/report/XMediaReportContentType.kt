/*
 * Lists the content kinds a report can target: post or profile.
 */
package co.valmetro.evlera.base.model.report

import androidx.annotation.Keep

@Keep
enum class XMediaReportContentType {
    POST,
    PROFILE
}
