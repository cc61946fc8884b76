/*
 * Wraps an upstream Post flow so each collection feeds upstream values through a
 * FilteredPostCollector built around the downstream collector.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import co.valmetro.evlera.base.model.community.post.Post
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredPostFlow(
    private val upstream: Flow<Post>
) : Flow<Post> {
    override suspend fun collect(collector: FlowCollector<Post>) {
        upstream.collect(FilteredPostCollector(collector))
    }
}
