/*
 * Two extension steps on WTvCommunityViewModel form a chain: the first maps a media history result
 * to a flow of post-id strings, and the second maps one id string to a flow of posts.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import co.valmetro.evlera.base.model.community.media.MediaHistory
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

suspend fun WTvCommunityViewModel.userHistoryPostIds(historyResult: Result<MediaHistory>): Flow<Result<String>> {
    // The history is unwrapped before the use case runs, so it receives the plain MediaHistory
    // rather than a Result.
    return getPostIds.execute(historyResult.getOrThrow())
}

// An empty id string yields an empty post list without a request.
suspend fun WTvCommunityViewModel.userHistoryPostsFlow(postIdsResult: Result<String>): Flow<List<Post>> {
    val postIds = postIdsResult.getOrThrow()
    // Any non-empty string is passed on unchanged; the Result items from that request are
    // unwrapped by UserHistoryPostsFlow.
    return if (postIds.isNotEmpty()) {
        postIds.let {
            UserHistoryPostsFlow(getUserHistoryPosts.execute(it))
        }
    } else {
        flowOf(emptyList())
    }
}
