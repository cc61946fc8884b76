/*
 * Clears the view model's loading flag when the delete flow ends, whether e is null or holds an
 * error.
 */
package co.valmetro.evlera.ui.community.post

import kotlinx.coroutines.flow.FlowCollector

class DeletePostStopLoading(private val model: PostBottomSheetViewModel) {
    suspend operator fun invoke(@Suppress("UNUSED_PARAMETER") collector: FlowCollector<Unit>, e: Throwable?) {
        model.isLoading = false
    }
}
