/*
 * Merges a fetched page of posts into liveModel, appending to the current posts on load-more and
 * replacing them otherwise, then updates afterToken and emits the new model.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.live.CommunityLiveModel
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.FlowCollector

private suspend fun CommunityLiveRepository.collectLivePosts(
    collector: FlowCollector<CommunityLiveModel?>,
    isLoadMore: Boolean,
    response: WResponse<Post>
) {
    val posts = mutableListOf<Post>().apply {
        if (isLoadMore) {
            addAll(liveModel.liveTabPosts.data)
        }
        addAll(response.data)
    }
    // The response object itself is changed so that its data holds the merged list.
    response.data = posts
    liveModel = liveModel.copy(liveTabPosts = response)
    afterToken = extractAfterToken(response)
    collector.emit(liveModel)
}
