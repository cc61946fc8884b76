/*
 * Exposes an untyped source flow as a flow of CommunityMediaPosts by collecting the source through
 * a CommunityMediaPostsMapCollector that wraps the downstream collector.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import co.valmetro.tv.evlera.data.model.CommunityMediaPosts
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CommunityMediaPostsFlow(private val source: Flow<*>) : Flow<CommunityMediaPosts> {
    override suspend fun collect(collector: FlowCollector<CommunityMediaPosts>) {
        source.collect(CommunityMediaPostsMapCollector(collector))
    }
}
