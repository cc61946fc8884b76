/*
 * Clears the loading flag when the report flow completes, whether e is null or not, so the loading
 * state is reset after success and after failure.
 */
package co.valmetro.evlera.ui.community.post

import co.valmetro.evlera.base.model.community.community.report.ReportResponse
import kotlinx.coroutines.flow.FlowCollector

class ReportPostStopLoading(private val model: PostBottomSheetViewModel) {
    suspend operator fun invoke(@Suppress("UNUSED_PARAMETER") collector: FlowCollector<ReportResponse>, e: Throwable?) {
        model.isLoading = false
    }
}
