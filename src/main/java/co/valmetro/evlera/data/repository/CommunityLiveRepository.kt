/*
 * Loads a community's live tab through the injected APIs and keeps the last loaded model and its
 * next-page cursor in memory between calls. requestLivePosts loads the first page and resets that
 * state through updateLiveModel. requestLivePostMore then reads the stored cursor to append
 * further pages to the same model. After requestRefresh, the first load also waits on the
 * rehearsal list before emitting. The TV calls run apart from the shared state, one of them
 * through a Paging 3 pager.
 */
package co.valmetro.evlera.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import co.valmetro.evlera.base.android.paging.BasePagingSource
import co.valmetro.evlera.base.api.api.extensions.asFlow
import co.valmetro.evlera.base.api.service.EventHistoryApi
import co.valmetro.evlera.base.api.service.MediaApi
import co.valmetro.evlera.base.api.service.PostApi
import co.valmetro.evlera.base.api.service.VideoApi
import co.valmetro.evlera.base.model.community.live.CommunityLiveModel
import co.valmetro.evlera.base.model.community.live.LiveTabSortState
import co.valmetro.evlera.base.model.community.media.MediaHistory
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.WResponse
import co.valmetro.evlera.base.model.video.live.RehearsalInfo
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import retrofit2.await

@ExperimentalCoroutinesApi
class CommunityLiveRepository @Inject constructor(
    private val postApi: PostApi,
    private val videoApi: VideoApi,
    private val mediaApi: MediaApi,
    private val eventHistoryApi: EventHistoryApi
) {

    /**
     * Set only by requestRefresh; while true, requestLivePosts takes the branch that also requests
     * rehearsals.
     */
    private var refreshRequested: Boolean = false

    /**
     * Cursor for the next page; null or empty means no further page.
     */
    internal var afterToken: String? = null

    internal var liveModel: CommunityLiveModel = CommunityLiveModel()

    /**
     * Gives a cursor only when the response holds at least one item and a non-empty after value,
     * so an empty page yields null and stops further loading.
     */
    internal fun extractAfterToken(response: WResponse<*>): String? {
        return response.takeIf { it.data.isNotEmpty() }
            ?.paging?.nextParams?.after?.takeIf { it.isNotEmpty() }
    }

    fun requestLivePostMore(
        communityId: Long,
        tabSortState: LiveTabSortState? = null,
        hasMore: Boolean = false
    ): Flow<CommunityLiveModel> {
        // Without hasMore the request starts from the first page and ignores any held cursor.
        val after = if (hasMore) afterToken else null
        return postApi.getLiveTabPosts(
            communityId,
            after = after,
            year = tabSortState?.year?.toString(),
            sortType = tabSortState?.orderBy
        ).asFlow()
            .map { response ->
                // When loading more, the new page is appended to the posts already held
                liveModel = liveModel.copy(
                    liveTabPosts = if (hasMore) {
                        // Replaces the response's data in place with the held posts followed by
                        // the new ones, e.g. 20 held plus 20 returned gives 40; the cursor check
                        // below then sees this merged list.
                        response.also { it.data = liveModel.liveTabPosts.data + response.data }
                    } else {
                        response
                    }
                )
                afterToken = extractAfterToken(response)
                liveModel
            }
    }

    /**
     * Replaces the held model and takes the cursor from its live tab posts, so the next load-more
     * continues after this model.
     */
    fun updateLiveModel(newModel: CommunityLiveModel, hasMore: Boolean = false) {
        liveModel = newModel
        afterToken = extractAfterToken(newModel.liveTabPosts)
    }

    fun requestLivePosts(communityId: Long, tabSortState: LiveTabSortState? = null): Flow<CommunityLiveModel> {
        // With no sort state the default live tab fields are requested; otherwise the fields carry
        // the order and year.
        val postFields = if (tabSortState == null) {
            Post.makeLiveTabPostFields()
        } else {
            Post.makeLiveTabPostFields(
                tabSortState.orderBy,
                tabSortState.year
            )
        }
        if (refreshRequested) {
            return postApi.getLiveTab(
                communityId, postFields
            ).asFlow().onEach {
                updateLiveModel(it, false)
            }.flatMapLatest {
                // A failing rehearsal call becomes an empty list, so it cannot fail the live tab
                // flow; flatMapLatest cancels a pending rehearsal request when a newer live tab
                // result arrives.
                requestRehearsalPostList(communityId).catch {
                    emit(emptyList())
                }
            }.map {
                // Emits the model that onEach already stored; the rehearsal list itself is not
                // part of the output.
                liveModel
            }
        } else {
            return postApi.getLiveTab(
                communityId, postFields
            ).asFlow().onEach {
                updateLiveModel(it, false)
            }
        }
    }


    private fun requestRehearsalPostList(communityId: Long): Flow<List<RehearsalInfo>> {
        return videoApi.getRehearsalList(communityId)
            .asFlow()
    }

    fun hasAfterToken(): Boolean {
        // True when a further page can be requested.
        return !afterToken.isNullOrEmpty()
    }

    fun requestMediaHistory(communityId: Long): Flow<MediaHistory> {
        return eventHistoryApi.communityMediaHistory(communityId).asFlow()
    }

    fun requestRefresh() {
        refreshRequested = true
    }

    /** only Tv */
    fun requestLiveTabPostForTv(communityId: Long, page: Int): Flow<WResponse<Post>> {
        // Asks only for the TV field set, with no cursor or sort, and leaves the held model and
        // cursor unchanged.
        return postApi.getLiveTabPosts(
            communityId,
            fieldSet = "postsV1ForTv"
        ).asFlow()
    }

    /** only Tv */
    fun requestPagingLivePostMoreForTv(
        communityId: Long,
        tabSortState: LiveTabSortState? = null
    ): Flow<PagingData<Post>> {
        // Loads pages of 16, the first load included; each page awaits getLiveTabPosts with the
        // cursor that BasePagingSource passes in, and nothing is stored in the repository.
        return Pager(
            PagingConfig(
                pageSize = 16,
                enablePlaceholders = true,
                initialLoadSize = 16
            )
        ) {
            BasePagingSource { after: String? ->
                postApi.getLiveTabPosts(
                    communityId,
                    after = after,
                    year = tabSortState?.year?.toString(),
                    sortType = tabSortState?.orderBy
                ).await()
            }
        }.flow
    }

}
