/*
 * Fetches media and VOD listings from the remote service. Each method reads the auth token from
 * AuthManager, passes it to createApi to get a MediaApiService, and makes one call. The All
 * methods take no paging arguments. The ByCommunity methods page with lastId and the fixed
 * pageSize. The only shared state is the context and pageSize, and createApi is called again on
 * every request.
 */
package co.valmetro.tv.evlera.data.datasource.remote

import android.content.Context

import co.valmetro.tv.evlera.common.DataConfig
import co.valmetro.tv.evlera.data.datasource.remote.api.MediaApiService
import co.valmetro.tv.evlera.data.datasource.remote.model.Medias
import co.valmetro.tv.evlera.data.datasource.remote.model.Vods
import co.valmetro.tv.evlera.manager.AuthManager

class MediaRetrofitManager(val applicationContext: Context) : RetrofitManager(DataConfig.Url.BASE_URL) {
    /**
     * This value is sent as pageSize on every ByCommunity request, for the first page and for
     * later pages.
     */
    private val pageSize = 50

    suspend fun requestContinousAll(): Medias {
        // The token is read on each call rather than kept in a field.
        val token = AuthManager.getToken(applicationContext)
        return createApi(MediaApiService::class.java, token).requestContinousAll()
    }

    suspend fun requestContinousByCommunity(communityId: Int = 0, lastId: Int = -1): Medias {
        val token = AuthManager.getToken(applicationContext)
        val api = createApi(MediaApiService::class.java, token)
        // Only lastId == -1 (the default) selects the first-page endpoint. For example, lastId =
        // 812 goes to requestContinousByCommunityForPaging with lastId 812 and pageSize 50. Any
        // other negative value also takes the paging branch.
        return if (lastId == -1) api.requestContinousByCommunity(communityId = communityId, pageSize = pageSize) else api.requestContinousByCommunityForPaging(communityId = communityId, lastId = lastId, pageSize = pageSize)
    }

    suspend fun requestPurchasedAll(): Vods {
        val token = AuthManager.getToken(applicationContext)
        return createApi(MediaApiService::class.java, token).requestPurchasedAll()
    }

    /**
     * Unlike requestPurchasedAll, this returns Medias rather than Vods and has no paging.
     */
    @Deprecated(message = "")
    suspend fun requestPurchasedByCommunity(communityId: Int): Medias {
        val token = AuthManager.getToken(applicationContext)
        return createApi(MediaApiService::class.java, token).requestPurchasedByCommunity(communityId)
    }

    suspend fun requestNewPackagesAll(): Vods {
        val token = AuthManager.getToken(applicationContext)
        return createApi(MediaApiService::class.java, token).requestNewPackagesAll()
    }

    /**
     * communityId defaults to 0 and is sent as is, with no check.
     */
    suspend fun requestNewPackagesByCommunity(communityId: Int = 0, lastId: Int = -1): Vods {
        val token = AuthManager.getToken(applicationContext)
        val api = createApi(MediaApiService::class.java, token)
        // This uses the same -1 rule as the continuous listing to choose between the first-page
        // and paging endpoints.
        return if (lastId == -1) api.requestNewPackagesByCommunity(communityId = communityId, pageSize = pageSize) else api.requestNewPackagesByCommunityForPaging(communityId = communityId, lastId = lastId, pageSize = pageSize)
    }

    suspend fun requestNewMediasAll(): Medias {
        val token = AuthManager.getToken(applicationContext)
        return createApi(MediaApiService::class.java, token).requestNewMediasAll()
    }

    suspend fun requestNewMediasByCommunity(communityId: Int = 0, lastId: Int = -1): Medias {
        val token = AuthManager.getToken(applicationContext)
        val api = createApi(MediaApiService::class.java, token)
        // This uses the same -1 rule: the default gets the first page, and any other lastId is
        // sent as the cursor.
        return if (lastId == -1) api.requestNewMediasByCommunity(communityId = communityId, pageSize = pageSize) else api.requestNewMediasByCommunityForPaging(communityId = communityId, lastId = lastId, pageSize = pageSize)
    }

    suspend fun requestCategoryAll(categoryId: Int): Medias {
        val token = AuthManager.getToken(applicationContext)
        return createApi(MediaApiService::class.java, token).requestCategoryAll(categoryId)
    }

    /**
     * categoryId and communityId both default to 0 and are forwarded unchanged to either endpoint.
     */
    suspend fun requestCategoryByCommunity(communityId: Int = 0, categoryId: Int = 0, lastId: Int = -1): Medias {
        val token = AuthManager.getToken(applicationContext)
        val api = createApi(MediaApiService::class.java, token)
        // Both branches carry categoryId and communityId, so a page taken by cursor stays within
        // the same category and community.
        return if(lastId == -1) api.requestCategoryByCommunity(communityId = communityId, categoryId = categoryId, pageSize = pageSize) else api.requestCategoryByCommunityForPaging(communityId = communityId, categoryId = categoryId, lastId = lastId, pageSize = pageSize)
    }
}
