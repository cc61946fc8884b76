/*
 * Fetches home screen data in three forms against the main base URL, creating HomeApiService again
 * on every call. The not-logged-in request builds the service without a token. The login and
 * per-community requests attach the token AuthManager returns for applicationContext.
 */
package co.valmetro.tv.evlera.data.datasource.remote

import android.content.Context
import co.valmetro.tv.evlera.common.DataConfig
import co.valmetro.tv.evlera.data.datasource.remote.api.HomeApiService
import co.valmetro.tv.evlera.data.datasource.remote.model.Home
import co.valmetro.tv.evlera.manager.AuthManager

class HomeRetrofitManager(val applicationContext: Context) : RetrofitManager(DataConfig.Url.BASE_URL) {
    suspend fun requestNotLoginHome(): Home {
        val homeApiService = createApi(HomeApiService::class.java)
        return homeApiService.requestNotLoginHome()
    }

    suspend fun requestLoginHome(): Home {
        val homeApiService = createApi(HomeApiService::class.java, AuthManager.getToken(applicationContext))
        return homeApiService.requestLoginHome()
    }

    /**
     * communityId goes straight to the API; this method does not check it against the user's
     * communities.
     */
    suspend fun requestCommunitiesHome(communityId: Int): Home {
        val homeApiService = createApi(HomeApiService::class.java, AuthManager.getToken(applicationContext))
        return homeApiService.requestCommunitiesHome(communityId)
    }

}
