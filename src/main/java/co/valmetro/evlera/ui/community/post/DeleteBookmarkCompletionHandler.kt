/*
 * Clears the view model's loading flag when a flow ends, whether or not it failed.
 */
package co.valmetro.evlera.ui.community.post

import kotlinx.coroutines.flow.FlowCollector

internal class DeleteBookmarkCompletionHandler(private val model: PostBottomSheetViewModel) {

    suspend operator fun invoke(collector: FlowCollector<Unit>, throwable: Throwable?) {
        model.isLoading = false
    }
}
