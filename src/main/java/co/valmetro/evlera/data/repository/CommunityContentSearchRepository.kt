/*
 * Runs paged community searches for comments and posts, and reads and writes recent searches in a
 * local store on the IO dispatcher. Each search call sets the type's flag to false and clears its
 * paging unless it continues to a next page. It then requests the page after the last one
 * received, saves the returned paging on each emission, and sets the flag back to true when the
 * flow ends. canLoadMore reads both maps to decide whether another page may be requested, and
 * clearCache empties them.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.api.api.extensions.executeToFlow
import co.valmetro.evlera.base.api.service.CommunityContentSearchApi
import co.valmetro.evlera.base.model.community.comment.Comment
import co.valmetro.evlera.base.model.community.community.search.AutoCompleteHashtag
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.PageNo
import co.valmetro.evlera.base.model.response.WDataResponse
import co.valmetro.evlera.base.model.response.WPageNoResponse
import co.valmetro.evlera.data.database.RecentSearchesStore
import co.valmetro.evlera.data.database.model.RecentSearchesModel
import co.valmetro.evlera.base.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class CommunityContentSearchRepository @Inject constructor(
    private val communityContentSearchApi: CommunityContentSearchApi,
    private val recentSearchesDBHelper: RecentSearchesStore,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * Last paging received per search type. A missing key and a stored null both mean the next
     * request starts at page 1.
     */
    private val pageNos = mutableMapOf<String, PageNo?>()

    // false while a search request of this type is running, true once it has finished
    private val errorFlags = mutableMapOf<String, Boolean>()

    /**
     * After this, every type starts again at page 1 and counts as loadable.
     */
    fun clearCache() {
        pageNos.clear()
        errorFlags.clear()
    }

    /**
     * runBlocking holds the calling thread until the store lookup on the IO dispatcher returns.
     */
    fun exists(communityId: Long, type: String, query: String): Boolean {
        return runBlocking(ioDispatcher) {
            recentSearchesDBHelper.hasSearch(communityId, query, type)
        }
    }

    /**
     * A type with no saved paging counts as having a next page. With pageNo 2 and maxPageNo 3 this
     * is true, with 3 and 3 it is false, and when both are null it is false because 0 < 0 fails.
     */
    fun hasNextPage(tag: String): Boolean {
        val pageNo = pageNos[tag] ?: return true
        return (pageNo.pageNo ?: 0) < (pageNo.maxPageNo ?: 0)
    }

    fun isNoError(searchType: String): Boolean {
        return errorFlags[searchType] ?: true
    }

    /**
     * True only when pages remain and no request of that type is still running.
     */
    fun canLoadMore(searchType: String): Boolean {
        return hasNextPage(searchType) && isNoError(searchType)
    }

    /**
     * getOrThrow turns a failed result into an exception in the flow. No paging or flag state is
     * touched.
     */
    fun requestAutoCompleteHashtags(
        communityId: Long,
        query: String
    ): Flow<WDataResponse<AutoCompleteHashtag>> =
        communityContentSearchApi.requestAutoCompleteHashtags(communityId, query)
            .executeToFlow()
            .map { it.getOrThrow() }

    fun requestSearchComments(
        communityId: Long,
        searchType: String,
        sortType: String,
        query: String,
        isNextPage: Boolean,
    ): Flow<WPageNoResponse<Comment>> {
        // The flag is set when the flow is built, not when it is collected, so a flow that is
        // never collected leaves this type unable to load more.
        errorFlags[searchType] = false
        // Dropping saved paging makes the page below compute to 1.
        if (!isNextPage) {
            pageNos[searchType] = null
        }

        // The page is computed now from the saved paging: after a response with pageNo 2, the next
        // call asks for page 3.
        return communityContentSearchApi.requestSearchComments(
            communityId,
            searchType,
            sortType,
            query,
            (pageNos[searchType]?.pageNo ?: 0) + 1,
        )
            .executeToFlow()
            .map { it.getOrThrow() }
            .onEach {
                // Later calls and hasNextPage continue from this paging.
                pageNos[searchType] = it.paging
            }.onCompletion {
                // onCompletion also runs on failure and cancellation, so the type is unblocked in
                // every case.
                errorFlags[searchType] = true
            }
    }

    /**
     * Works like requestSearchComments and shares the same maps keyed by searchType. isFresh is
     * only passed on to the API.
     */
    fun requestSearchPosts(
        communityId: Long,
        searchType: String,
        sortType: String,
        query: String,
        isFresh: Boolean,
        isNextPage: Boolean,
    ): Flow<WPageNoResponse<Post>> {
        errorFlags[searchType] = false
        if (!isNextPage) {
            pageNos[searchType] = null
        }

        return communityContentSearchApi.requestSearchPosts(
            communityId,
            searchType,
            sortType,
            query,
            isFresh,
            (pageNos[searchType]?.pageNo ?: 0) + 1,
        )
            .executeToFlow()
            .map { it.getOrThrow() }
            .onEach {
                pageNos[searchType] = it.paging
            }.onCompletion {
                errorFlags[searchType] = true
            }
    }

    /**
     * The entry is stamped with the current wall-clock time in milliseconds.
     */
    suspend fun insertRecentSearches(
        communityId: Long,
        searchType: String,
        title: String,
        subtitle: String? = null,
        imageUrl: String? = null,
        imageWidth: Long? = null,
        imageHeight: Long? = null,
    ) {
        withContext(ioDispatcher) {
            recentSearchesDBHelper.insert(
                RecentSearchesModel(
                    communityId,
                    searchType,
                    title,
                    subtitle,
                    imageUrl,
                    imageWidth,
                    imageHeight,
                    System.currentTimeMillis()
                )
            )
        }
    }

    /**
     * Which rows are removed is decided by the store; only the community id is passed.
     */
    suspend fun deleteOverLimit(communityId: Long) {
        withContext(ioDispatcher) {
            recentSearchesDBHelper.removeByTimestamp(communityId)
        }
    }

    suspend fun deleteRecentSearches(
        communityId: Long,
        title: String,
        searchType: String,
    ) {
        withContext(ioDispatcher) {
            recentSearchesDBHelper.removeSearch(communityId, searchType, title)
        }
    }

    suspend fun deleteAllRecentSearches(communityId: Long) {
        withContext(ioDispatcher) {
            recentSearchesDBHelper.removeByCommunityId(communityId)
        }
    }

    suspend fun requestRecentSearches(communityId: Long): List<RecentSearchesModel> {
        return withContext(ioDispatcher) {
            recentSearchesDBHelper.getRecentSearches(communityId)
        }
    }
}
