/*
 * Sets the view model's loading flag when the report flow starts, as the delete start handler
 * does; the collector is not used.
 */
package co.valmetro.evlera.ui.community.post

import co.valmetro.evlera.base.model.community.community.report.ReportResponse
import kotlinx.coroutines.flow.FlowCollector

class ReportPostStartLoading(private val model: PostBottomSheetViewModel) {
    suspend operator fun invoke(@Suppress("UNUSED_PARAMETER") collector: FlowCollector<ReportResponse>) {
        model.isLoading = true
    }
}
