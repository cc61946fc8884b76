/*
 * Sets the view model's loading flag when the delete flow starts; the collector argument is
 * ignored.
 */
package co.valmetro.evlera.ui.community.post

import kotlinx.coroutines.flow.FlowCollector

class DeletePostStartLoading(private val model: PostBottomSheetViewModel) {
    suspend operator fun invoke(@Suppress("UNUSED_PARAMETER") collector: FlowCollector<Unit>) {
        model.isLoading = true
    }
}
