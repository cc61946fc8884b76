/*
 * Turns calls from four API services into Kotlin flows for community media screens: post and
 * product lists, categories, watch history and progress, and history deletion. Most methods turn a
 * call into a flow with asFlow and pass the result on unchanged, and a few drop null entries from
 * lists. The media home request merges the home payload with its banners and keeps the merged
 * model in a field. The category slot request shares a refresh flag with later calls, so that an
 * incomplete response after a refresh is fetched once more. One method wraps the recommended list
 * in a Paging 3 pager.
 */
package co.valmetro.evlera.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import co.valmetro.evlera.base.android.paging.BasePagingSource
import co.valmetro.evlera.base.api.api.extensions.asFlow
import co.valmetro.evlera.base.api.service.BannerApi
import co.valmetro.evlera.base.api.service.EventHistoryApi
import co.valmetro.evlera.base.api.service.MediaApi
import co.valmetro.evlera.base.api.service.PostApi
import co.valmetro.evlera.base.model.community.community.CommunityMediaModel
import co.valmetro.evlera.base.model.community.community.media.MediaCategorySlot
import co.valmetro.evlera.base.model.community.extension.MediaCategory
import co.valmetro.evlera.base.model.community.media.MediaHistory
import co.valmetro.evlera.base.model.community.media.MediaProgress
import co.valmetro.evlera.base.model.community.media.request.MediaHistoryDelete
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.response.WResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.single
import retrofit2.Call

class CommunityMediaRepository @Inject constructor(
    private val mediaApi: MediaApi,
    private val bannerApi: BannerApi,
    private val postApi: PostApi,
    private val eventHistoryApi: EventHistoryApi
) {

    /**
     * Last home model built by requestMediaHome, with the banner list already merged in.
     */
    private var communityMediaModel: CommunityMediaModel? = null
    /**
     * Starts true and is set again by any refreshing category call; it is cleared when an
     * incomplete response uses up the single retry, so later incomplete responses pass through
     * until the next refresh.
     */
    private var refreshRequired = true

    /**
     * A null cursor requests the first page, and sortType is sent as the order.
     */
    fun requestAllMedia(communityId: Long, cursor: String? = null, sortType: String = "DESC"): Flow<WResponse<Post>> {
        return mediaApi.mediaAll(communityId = communityId, nextParam = cursor, orderBy = sortType)
            .asFlow()
            .map { it }
    }

    fun requestCategoryList(communityId: Long): Flow<List<MediaCategory>> {
        // Null entries in the category list are dropped, so collectors only see real categories;
        // an empty list stays empty.
        return mediaApi.categoryList(communityId = communityId).asFlow().map { it.filterNotNull() }
    }

    fun requestCategoryMediaList(category: MediaCategory, order: String, cursor: String? = null): Flow<WResponse<Post>> {
        // The query uses only the category's id and the cursor.
        return mediaApi.categoryMediaListForPost(category.id, nextParam = cursor).asFlow().map { it }
    }

    fun requestCategoryProductList(
        communityId: Long,
        category: MediaCategory,
        order: String,
        cursor: String? = null
    ): Flow<WResponse<Product>> {
        // The product counterpart of the category post query, keyed by the category's id.
        return mediaApi.categoryMediaListForProduct(category.id, nextParam = cursor).asFlow().map { it }
    }

    fun requestMediaHistory(communityId: Long? = null): Flow<MediaHistory> {
        // A null communityId is passed to the history endpoint as it is.
        return eventHistoryApi.communityMediaHistory(communityId).asFlow().map { it }
    }

    fun requestMediaHome(communityId: Long): Flow<CommunityMediaModel?> {
        val requestMediaHomeMediaFlow = mediaApi.communityMediaHome(communityId).asFlow().map { it }
        // A null banner body or a banner failure becomes an empty list, so banners never fail the
        // home flow; home errors still propagate.
        val requestMediaBannerFlow = bannerApi.mediaBannerList(communityId).asFlow().map { it ?: listOf() }.catch { emit(listOf()) }

        // combine emits only after both flows have emitted; each emission copies the home model
        // with the current banners and caches it in communityMediaModel.
        return requestMediaHomeMediaFlow.combine(requestMediaBannerFlow) { mediaModel, banners ->
            communityMediaModel = mediaModel.copy(
                bannerList = banners
            )
            return@combine communityMediaModel!!
        }
    }

    fun requestMediaHomeAllMedia(communityId: Long): Flow<WResponse<Post>> {
        return mediaApi.communityMediaHomeAllMedia(communityId).asFlow().map { it }
    }

    fun requestMediaHomeCategories(
        communityId: Long,
        pageParams: String? = null,
        isRefresh: Boolean = false
    ): Flow<WResponse<MediaCategorySlot>> {
        // A refresh re-arms the one-time retry below.
        if (isRefresh) refreshRequired = true

        return mediaApi.communityMediaHomeCategories(communityId, pageParams)
            .asFlow()
            .map {
                // A response is incomplete if any slot has null posts; for slots A with posts and
                // B with null posts, hasError is true.
                val hasError = it.data.any { slot -> slot.posts == null }
                // An incomplete response right after a refresh is requested once more
                if (hasError && refreshRequired) {
                    refreshRequired = false
                    // Throwing here makes the retry below collect the upstream flow once more; a
                    // second failure, or any other error, reaches the collector.
                    throw IllegalStateException()
                }
                return@map it
            }
            .retry(retries = 1) { error -> error is IllegalStateException }
    }

    /**
     * Returns the raw Retrofit Call, which the caller must execute or enqueue.
     */
    fun requestProductPosts(productId: String): Call<List<Post>> {
        return mediaApi.mediaListByProductId(productId)
    }

    fun requestRecentList(communityId: Long, order: String, cursor: String? = null): Flow<WResponse<Post>> {
        return mediaApi.communityRecentMediaList(communityId = communityId, nextParam = cursor).asFlow().map { it }
    }

    fun requestRecommendList(
        communityId: Long,
        order: String,
        cursor: String? = null,
        size: Int = 30
    ): Flow<WResponse<Product>> {
        // size is sent as the page size and defaults to 30.
        return mediaApi.communityRecommendMediaList(communityId, pageSize = size, nextParam = cursor).asFlow().map { it }
    }

    fun requestMediaProgressHistory(videoIds: String): Flow<MediaProgress> {
        return eventHistoryApi.mediaProgressHistory(videoIds).asFlow().map { it }
    }

    /**
     * Initial and later loads both use 50 items, and each page's after cursor is the next
     * request's cursor. single() takes the one response of each call and throws if the flow emits
     * none or more than one.
     */
    fun requestPagingRecommendList(communityId: Long): Flow<PagingData<Product>> = Pager<String, Product>(
        config = PagingConfig(
            enablePlaceholders = true,
            initialLoadSize = 50,
            pageSize = 50
        ),
        pagingSourceFactory = {
            BasePagingSource { after ->
                mediaApi.communityRecommendMediaList(
                    communityId,
                    nextParam = after
                ).asFlow().single()
            }
        }
    ).flow

    fun requestMembershipList(communityId: Long, order: String, cursor: String? = null): Flow<WResponse<Post>> {
        return mediaApi.communityMembershipMediaList(communityId = communityId, nextParam = cursor).asFlow().map { it }
    }

    fun requestPostList(postIds: String): Flow<List<Post>> {
        // Null posts are dropped from the result.
        return postApi.getPosts(postIds = postIds).asFlow().map { it.filterNotNull() }
    }

    /**
     * The cursor is sent as the after parameter.
     */
    fun requestPurchasedMediaList(productId: String, cursor: String? = null, sortType: String): Flow<WResponse<Post>> {
        return mediaApi.purchasedMediaListByProductId(productId = productId, after = cursor, sortType = sortType)
            .asFlow()
            .map { it }
    }

    fun deleteMediaHistory(mediaHistoryDelete: MediaHistoryDelete): Flow<Unit> {
        // The flow emits Unit once the delete call completes.
        return eventHistoryApi.deleteCommunityMediaHistory(mediaHistoryDelete).asFlow().map { it }
    }
}
