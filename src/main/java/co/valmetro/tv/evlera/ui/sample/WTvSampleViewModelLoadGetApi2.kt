/*
 * Emits one string, the post id of the given view model's post followed by " go", to a flow
 * collector.
 */
package co.valmetro.tv.evlera.ui.sample

import kotlinx.coroutines.flow.FlowCollector

class WTvSampleViewModelLoadGetApi2(
    private val model: WTvSampleViewModel,
) {
    suspend operator fun invoke(
        flowCollector: FlowCollector<String>,
    ) {
        flowCollector.emit(
            model.post.postId.toString() + " go"
        )
    }
}
