/*
 * Declares the Retrofit calls that read media: a community's categories, the posts and products in
 * a category, the sections of a community's media home and TV home, media attached to a product,
 * and recently viewed media. Each method only describes an HTTP GET, and nothing is sent until the
 * returned Call is executed or enqueued. Paged methods take a cursor as the after query, and
 * Retrofit leaves it out when it is null, so the request carries no cursor. Most methods ask for
 * the mediaV1 field set by default.
 */
package co.valmetro.evlera.base.api.service

import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.model.community.community.CommunityMediaModel
import co.valmetro.evlera.base.model.community.community.media.MediaCategorySlot
import co.valmetro.evlera.base.model.community.extension.MediaCategory
import co.valmetro.evlera.base.model.community.media.MediaGroupPosts
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.response.WResponse
import config.ApiConfig
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

@ApiConfig(
    appId = Enabled.True,
    debug = Enabled.True
)
interface MediaApi {
    /**
     * The path has no leading slash, so Retrofit appends it to the base URL's path. This call
     * takes no cursor and asks for up to 100 categories in one request.
     */
    @GET("category/v1.0/community-{communityId}/categories")
    fun categoryList(
        @Path("communityId") communityId: Long,
        @Query("pageSize") pageSize: Int = 100,
    ): Call<List<MediaCategory>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL. When mediaTypes is null it is left out of the query. When given, it goes as
     * one comma-separated string, the form the product methods below use by default.
     */
    @GET("/media/v1.0/category-{categoryId}/mediaPosts")
    fun categoryMediaListForPost(
        @Path("categoryId") categoryId: Long,
        @Query("limit") pageSize: Int = 15,
        @Query("sortOrder") orderBy: String = "DESC",
        @Query("mediaTypes") mediaTypes: String? = null,
        @Query("fieldSet") fieldSet: String = "mediaV1",
        @Query("after") nextParam: String? = null,
    ): Call<WResponse<Post>>

    /**
     * Reads a category's products from the category service path and sends no fieldSet.
     * categoryMediaListForProducts below reaches a media path, decodes the same Product type and
     * adds fieldSet.
     */
    @GET("/category/v1.0/category-{categoryId}/products")
    fun categoryMediaListForProduct(
        @Path("categoryId") categoryId: Long,
        @Query("limit") pageSize: Int = 15,
        @Query("sortOrder") orderBy: String = "DESC",
        @Query("after") nextParam: String? = null,
    ): Call<WResponse<Product>>

    @GET("media/v1.0/category-{categoryId}/products")
    fun categoryMediaListForProducts(
        @Path("categoryId") categoryId: Long,
        @Query("limit") pageSize: Int = 15,
        @Query("sortOrder") orderBy: String = "DESC",
        @Query("after") nextParam: String? = null,
        @Query("fieldSet") fieldSet: String = "mediaV1",
    ): Call<WResponse<Product>>

    /**
     * Both this and communityMediaTvHome decode into CommunityMediaModel, so a change to that
     * model affects both endpoints.
     */
    @GET("media/v1.1/community-{communityId}/home")
    fun communityMediaHome(
        @Path("communityId") communityId: Long,
        @Query("fieldSet") fieldSet: String = "mediaV1",
    ): Call<CommunityMediaModel>

    /**
     * It sends only the field set, with no limit or cursor, so callers cannot page through this
     * method.
     */
    @GET("media/v1.1/community-{communityId}/home/allMedia")
    fun communityMediaHomeAllMedia(
        @Path("communityId") communityId: Long,
        @Query("fieldSet") fieldSet: String = "mediaV1",
    ): Call<WResponse<Post>>

    /**
     * Pages through the category slots of the media home by passing the previous cursor as after.
     */
    @GET("media/v1.1/community-{communityId}/home/category")
    fun communityMediaHomeCategories(
        @Path("communityId") communityId: Long,
        @Query("after") after: String? = null,
        @Query("fieldSet") fieldSet: String = "mediaV1",
    ): Call<WResponse<MediaCategorySlot>>

    @GET("media/v1.0/community-{communityId}/tvHome")
    fun communityMediaTvHome(
        @Path("communityId") communityId: Long,
        @Query("fieldSet") fieldSet: String = "mediaV1",
    ): Call<CommunityMediaModel>

    /**
     * The three "more" methods call the same path and differ only in their filterType defaults:
     * MEMBERSHIP, RECENT and RECOMMEND. Passing another filterType changes the request, but the
     * declared result type stays the same.
     */
    @GET("/media/v1.0/community-{communityId}/more")
    fun communityMembershipMediaList(
        @Path("communityId") communityId: Long,
        @Query("filterType") filterType: String = "MEMBERSHIP",
        @Query("limit") pageSize: Int = 15,
        @Query("sortOrder") orderBy: String = "DESC",
        @Query("after") nextParam: String? = null,
        @Query("fieldSet") fieldSet: String = "mediaV1"
    ): Call<WResponse<Post>>

    @GET("/media/v1.0/community-{communityId}/more")
    fun communityRecentMediaList(
        @Path("communityId") communityId: Long,
        @Query("filterType") filterType: String = "RECENT",
        @Query("limit") pageSize: Int = 15,
        @Query("sortOrder") orderBy: String = "DESC",
        @Query("after") nextParam: String? = null,
        @Query("fieldSet") fieldSet: String = "mediaV1"
    ): Call<WResponse<Post>>

    /**
     * Unlike its two siblings, this one decodes Product items and asks for 30 per page.
     */
    @GET("/media/v1.0/community-{communityId}/more")
    fun communityRecommendMediaList(
        @Path("communityId") communityId: Long,
        @Query("filterType") filterType: String = "RECOMMEND",
        @Query("limit") pageSize: Int = 30,
        @Query("sortOrder") orderBy: String = "DESC",
        @Query("after") nextParam: String? = null,
        @Query("fieldSet") fieldSet: String = "mediaV1"
    ): Call<WResponse<Product>>

    @GET("media/v1.0/community-{communityId}/mediaPosts")
    fun mediaAll(
        @Path("communityId") communityId: Long,
        @Query("limit") pageSize: Int = 15,
        @Query("sortOrder") orderBy: String = "DESC",
        @Query("mediaTypes") mediaTypes: String? = null,
        @Query("fieldSet") fieldSet: String = "mediaV1",
        @Query("after") nextParam: String? = null,
    ): Call<WResponse<Post>>

    /**
     * Takes the media post id as a String, not a Long, and decodes one MediaGroupPosts object
     * rather than a paged wrapper.
     */
    @GET("media/v1.0/mediaPost-{mediaPostId}/mediaGroupPosts")
    fun mediaGroupPosts(
        @Path("mediaPostId") mediaPostId: String,
        @Query("sortOrder") sortOrder: String = "DESC",
        @Query("fieldSet") fieldSet: String = "mediaV1",
    ): Call<MediaGroupPosts>

    /**
     * Version 1.0 decodes a plain list with no limit or cursor. The v1.1 method below wraps the
     * same posts in WResponse and adds limit and after for paging.
     */
    @GET("media/v1.0/product-{productId}/mediaPosts")
    fun mediaListByProductId(
        @Path("productId") productId: String,
        @Query("mediaTypes") mediaTypes: String = "VOD,IMAGE,LIVE",
        @Query("fieldSet") fieldSet: String = "mediaV1",
    ): Call<List<Post>>

    @GET("media/v1.1/product-{productId}/mediaPosts")
    fun mediaListByProductIdV2(
        @Path("productId") productId: String,
        @Query("mediaTypes") mediaTypes: String = "VOD,IMAGE,LIVE",
        @Query("fieldSet") fieldSet: String = "mediaV1",
        @Query("limit") pageSize: Int = 15,
        @Query("after") nextParam: String? = null,
    ): Call<WResponse<Post>>

    /**
     * sortType has no default, so every caller must supply it. This reads the post service with
     * the postV1 field set instead of mediaV1, and asks for 10 per page.
     */
    @GET("post/v1.0/product-{productId}/posts")
    fun purchasedMediaListByProductId(
        @Path("productId") productId: String,
        @Query("limit") pageSize: Int = 10,
        @Query("after") after: String? = null,
        @Query("sortType") sortType: String,
        @Query("fieldSet") fieldSet: String = "postV1",
    ): Call<WResponse<Post>>

    /**
     * No community or item id appears in the path or query. limit defaults to 30 here and to 5 in
     * recentTvMediaPosts.
     */
    @GET("media/v1.0/mediaPosts/myRecent")
    fun recentMyMediaPosts(
        @Query("mediaTypes") mediaTypes: String = "VOD,IMAGE,LIVE",
        @Query("limit") pageSize: Int = 30,
        @Query("fieldSet") fieldSet: String = "mediaV1",
    ): Call<List<Post>>

    @GET("media/v1.0/common/tvRecentMedia")
    fun recentTvMediaPosts(
        @Query("mediaTypes") mediaTypes: String = "VOD,IMAGE,LIVE",
        @Query("limit") pageSize: Int = 5,
        @Query("fieldSet") fieldSet: String = "mediaV1",
    ): Call<List<Post>>
}
