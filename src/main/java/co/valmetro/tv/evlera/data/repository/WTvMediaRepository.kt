/*
 * Exposes TV media, post and product data as Kotlin Flows built on two injected APIs. One-shot
 * methods wrap a single API call with asFlow, while list screens get Paging 3 PagingData streams
 * whose factory creates a fresh BasePagingSource for each load. That source hands its current key
 * to the API as nextParam and suspends on await. The shared pageSize sets both page and initial
 * load size for every pager except getPagingMediaAll, which uses 16.
 */
package co.valmetro.tv.evlera.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import co.valmetro.evlera.base.android.paging.BasePagingSource
import co.valmetro.evlera.base.api.api.extensions.asFlow
import co.valmetro.evlera.base.api.service.MediaApi
import co.valmetro.evlera.base.api.service.PostApi
import co.valmetro.evlera.base.model.community.community.CommunityMediaModel
import co.valmetro.evlera.base.model.community.extension.MediaCategory
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject
import retrofit2.await

class WTvMediaRepository @Inject constructor(
    private val mediaApi: MediaApi,
    private val postApi: PostApi,
) {
    companion object {
        /**
         * Used by three pagers and as the default limit of getMediaAll, so changing it alters all
         * of them together.
         */
        const val pageSize = 15
    }

    fun getVideoPostInfo(
        postId: String,
    ): Flow<Post> =
        postApi.getPost(postId = postId, fieldSet = "postV1").asFlow()

    /**
     * postIds is a single string passed to the API unchanged, so any combining of several ids must
     * already be done by the caller.
     */
    fun getPosts(
        postIds: String,
    ): Flow<List<Post>> =
        postApi.getPosts(postIds = postIds, fieldSet = "postsV1ForTv").asFlow()

    fun getMediaTvHome(
        communityId: Long,
    ): Flow<CommunityMediaModel> =
        mediaApi.communityMediaTvHome(
            communityId = communityId,
            fieldSet = "postsV1ForTv",
        ).asFlow()

    /**
     * Returns only one response of up to limit items filtered to the "VOD" media type;
     * getPagingMediaAll covers scrolling through the whole list.
     */
    fun getMediaAll(
        communityId: Long,
        limit: Int = pageSize,
    ): Flow<WResponse<Post>> =
        mediaApi.mediaAll(
            communityId = communityId,
            pageSize = limit,
            mediaTypes = "VOD",
            fieldSet = "postsV1ForTv",
        ).asFlow()

    fun getRecentMediaPosts(
    ): Flow<List<Post>> =
        mediaApi.recentTvMediaPosts(
            mediaTypes = "VOD",
            fieldSet = "postsV1ForTv",
        ).asFlow()

    fun getRecentMediaMyArtist(
    ): Flow<List<Post>> =
        mediaApi.recentMyMediaPosts(
            mediaTypes = "VOD",
            fieldSet = "postsV1ForTv",
        ).asFlow()

    /**
     * With initialKey null, the first load sends nextParam = null, and later loads send whatever
     * key BasePagingSource derives from the previous response.
     */
    fun getPagingCategoryMediaList(
        category: MediaCategory,
    ): Flow<PagingData<Post>> =
        Pager(
            config = PagingConfig(
                pageSize = pageSize,
                enablePlaceholders = true,
                initialLoadSize = pageSize,
            ),
            initialKey = null,
            pagingSourceFactory = {
                BasePagingSource {
                    // Retrofit's await suspends until the call completes and throws when the
                    // request fails or returns a non-2xx status.
                    mediaApi.categoryMediaListForPost(categoryId = category.id, nextParam = it).await()
                }
            }
        ).flow

    fun getPagingCategoryProductList(
        category: MediaCategory,
    ): Flow<PagingData<Product>> =
        Pager(
            config = PagingConfig(
                pageSize = pageSize,
                enablePlaceholders = true,
                initialLoadSize = pageSize,
            ),
            initialKey = null,
            pagingSourceFactory = {
                BasePagingSource {
                    mediaApi.categoryMediaListForProduct(categoryId = category.id, nextParam = it).await()
                }
            }
        ).flow

    /**
     * No initialKey is given, so the first page also starts from a null key, as in the category
     * pagers.
     */
    fun getPagingMediaListByProductId(
        productId: String,
    ): Flow<PagingData<Post>> =
        Pager(
            config = PagingConfig(
                pageSize = pageSize,
                enablePlaceholders = true,
                initialLoadSize = pageSize,
            ),
            pagingSourceFactory = {
                BasePagingSource {
                    mediaApi.mediaListByProductIdV2(productId = productId, nextParam = it).await()
                }
            }
        ).flow

    fun getPagingMediaAll(
        communityId: Long,
    ): Flow<PagingData<Post>> =
        Pager(
            config = PagingConfig(
                pageSize = 16,
                enablePlaceholders = true,
                initialLoadSize = 16,
            ),
            pagingSourceFactory = {
                BasePagingSource {
                    // Passes only communityId and nextParam, so mediaTypes and fieldSet come from
                    // the API declaration rather than the "VOD" and "postsV1ForTv" values that
                    // getMediaAll sets.
                    mediaApi.mediaAll(communityId = communityId, nextParam = it).await()
                }
            }
        ).flow

}
