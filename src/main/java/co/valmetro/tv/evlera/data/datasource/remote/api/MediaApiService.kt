package co.valmetro.tv.evlera.data.datasource.remote.api

import co.valmetro.tv.evlera.data.datasource.remote.model.Medias
import co.valmetro.tv.evlera.data.datasource.remote.model.Vods

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface MediaApiService {

    //------------ NON COMMUNITIES
    @GET("purchased/all")
    suspend fun requestPurchasedAll(): Vods

    @GET("new-medias/all")
    suspend fun requestNewMediasAll(): Medias

    /**
     * The path segment is spelled continous and must match the server exactly, so it cannot be
     * renamed on this side alone.
     */
    @GET("continous/all")
    suspend fun requestContinousAll(): Medias

    @GET("new-packages/all")
    suspend fun requestNewPackagesAll(): Vods

    /**
     * The account-wide category list takes categoryId as a query and no page size.
     */
    @GET("categories/all")
    suspend fun requestCategoryAll(@Query("categoryId") categoryId: Int): Medias

    //------------ COMMUNITIES
    @GET("communities/{communityId}/purchased")
    suspend fun requestPurchasedByCommunity(@Path("communityId") communityId: Int): Medias

    @GET("communities/{communityId}/new-medias")
    suspend fun requestNewMediasByCommunity(
            @Path("communityId") communityId: Int,
            @Query("pageSize") pageSize: Int
    ): Medias

    /**
     * For a second page, pass the id of the last item shown, for example lastId 57 and pageSize 20
     * give ?from=57&pageSize=20.
     */
    @GET("communities/{communityId}/new-medias")
    suspend fun requestNewMediasByCommunityForPaging(
            @Path("communityId") communityId: Int,
            @Query("from") lastId: Int,
            @Query("pageSize") pageSize: Int
    ): Medias

    @GET("communities/{communityId}/continous")
    suspend fun requestContinousByCommunity(
            @Path("communityId") communityId: Int,
            @Query("pageSize") pageSize: Int
    ): Medias

    @GET("communities/{communityId}/continous")
    suspend fun requestContinousByCommunityForPaging(
            @Path("communityId") communityId: Int,
            @Query("from") lastId: Int,
            @Query("pageSize") pageSize: Int
    ): Medias

    @GET("communities/{communityId}/new-packages")
    suspend fun requestNewPackagesByCommunity(
            @Path("communityId") communityId: Int,
            @Query("pageSize") pageSize: Int
    ): Vods

    @GET("communities/{communityId}/new-packages")
    suspend fun requestNewPackagesByCommunityForPaging(
            @Path("communityId") communityId: Int,
            @Query("from") lastId: Int,
            @Query("pageSize") pageSize: Int
    ): Vods

    /**
     * The category comes in the query string, not the path, so one path serves every category.
     */
    @GET("communities/{communityId}/categories")
    suspend fun requestCategoryByCommunity(
            @Path("communityId") communityId: Int,
            @Query("categoryId") categoryId: Int,
            @Query("pageSize") pageSize: Int
    ): Medias

    /**
     * The query order here is categoryId, from, pageSize, matching the parameter order.
     */
    @GET("communities/{communityId}/categories")
    suspend fun requestCategoryByCommunityForPaging(
            @Path("communityId") communityId: Int,
            @Query("categoryId") categoryId: Int,
            @Query("from") lastId: Int,
            @Query("pageSize") pageSize: Int
    ): Medias
}
