/*
 * Forwards home content requests to HomeRetrofitManager as suspend calls. It offers not-logged-in,
 * logged-in and per-community variants, and each returns a Home.
 */
package co.valmetro.tv.evlera.data.datasource.remote.repository

import co.valmetro.tv.evlera.data.datasource.remote.HomeRetrofitManager
import co.valmetro.tv.evlera.data.datasource.remote.model.Home

class HomeRepository (private val homeRetrofitManager: HomeRetrofitManager) {

    suspend fun requestNotLoginHome() : Home {
        return homeRetrofitManager.requestNotLoginHome()
    }

    suspend fun requestLoginHome() : Home {
        return homeRetrofitManager.requestLoginHome()
    }

    /**
     * The communityId is handed to the manager as it is, with no range check in this class.
     */
    suspend fun requestCommunitiesHome(communityId: Int) : Home {
        return homeRetrofitManager.requestCommunitiesHome(communityId)
    }
}
