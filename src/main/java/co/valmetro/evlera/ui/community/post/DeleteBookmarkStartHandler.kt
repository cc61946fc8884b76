/*
 * Sets the view model's loading flag when a flow starts and ignores the collector argument.
 */
package co.valmetro.evlera.ui.community.post

import kotlinx.coroutines.flow.FlowCollector

internal class DeleteBookmarkStartHandler(private val model: PostBottomSheetViewModel) {

    suspend operator fun invoke(collector: FlowCollector<Unit>) {
        model.isLoading = true
    }
}
