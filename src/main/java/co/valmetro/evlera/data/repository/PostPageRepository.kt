/*
 * Wraps PostApi calls for pinned posts, bookmarks and feed tabs, sharing one paging cursor and a
 * loading flag across the paged requests. Each flow-returning request sets isLoading while its
 * flow runs and stores the next cursor from every emitted response. Callers check isCanLoadMore
 * before asking for another page and call clearNextCursor to restart from the first page.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.api.api.extensions.asFlow
import co.valmetro.evlera.base.api.service.PostApi
import co.valmetro.evlera.base.model.community.bookmark.BookmarkFilterType
import co.valmetro.evlera.base.model.community.community.feed.FeedTab
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import javax.inject.Inject
import retrofit2.Call

class PostPageRepository @Inject constructor(
    private val api: PostApi
) {
    /**
     * A null or blank value means there is no further page.
     */
    var nextCursor: String? = null
    var isLoading: Boolean = false

    fun fetchPost(pinCount: Long): Call<WResponse<Post>> {
        return api.getPinnedPosts(pinCount)
    }

    fun requestBookmarks(pinCount: Long, filterType: BookmarkFilterType): Flow<WResponse<Post>> {
        // nextCursor is read when this method is called, not when the flow is collected.
        return api.getBookmarks(pinCount, after = nextCursor, filterType = filterType)
            .asFlow()
            .onEach { response -> nextCursor = response.paging?.nextParams?.after }
            .onStart { isLoading = true }
            .onCompletion { isLoading = false }
    }

    fun requestFeedTab(pinCount: Long, fields: String): Flow<FeedTab> {
        return api.getFeedTab(pinCount, fields)
            .asFlow()
            .onEach { feedTab -> nextCursor = feedTab.feedTabPosts?.paging?.nextParams?.after }
            .onStart { isLoading = true }
            .onCompletion { isLoading = false }
    }

    fun requestFeedTabPosts(pinCount: Long, tabId: String?): Flow<WResponse<Post>> {
        return api.getFeedTabPosts(pinCount, tabId, after = nextCursor)
            .asFlow()
            .onEach { response -> nextCursor = response.paging?.nextParams?.after }
            .onStart { isLoading = true }
            .onCompletion { isLoading = false }
    }

    /**
     * With cursor "abc" and a request still running, this returns false.
     */
    fun isCanLoadMore(): Boolean = !nextCursor.isNullOrBlank() && !isLoading

    fun clearNextCursor() {
        nextCursor = null
    }
}
