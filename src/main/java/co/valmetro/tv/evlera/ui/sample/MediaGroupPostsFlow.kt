/*
 * Unwraps a stream of Result-wrapped media group posts into plain MediaGroupPosts values,
 * forwarding each one to the downstream collector as it arrives.
 */
package co.valmetro.tv.evlera.ui.sample

import co.valmetro.evlera.base.model.community.media.MediaGroupPosts
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MediaGroupPostsFlow(
    private val upstream: Flow<Result<MediaGroupPosts>>
) : Flow<MediaGroupPosts> {
    /**
     * The wrapper keeps no state, so each call collects the upstream anew and it is only as cold
     * as its source.
     */
    override suspend fun collect(collector: FlowCollector<MediaGroupPosts>) {
        upstream.collect(
            object : FlowCollector<Result<MediaGroupPosts>> {
                override suspend fun emit(value: Result<MediaGroupPosts>) {
                    collector.emit(value.getOrThrow())
                }
            }
        )
    }
}
