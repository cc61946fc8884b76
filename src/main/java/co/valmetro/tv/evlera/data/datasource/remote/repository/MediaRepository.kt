/*
 * Exposes media list queries as suspend functions, each forwarding its arguments unchanged to the
 * injected MediaRetrofitManager, with no caching, mapping or error handling of its own. Callers
 * must run these from a coroutine, and any exception thrown by the manager reaches them directly.
 */
package co.valmetro.tv.evlera.data.datasource.remote.repository

import co.valmetro.tv.evlera.data.datasource.remote.MediaRetrofitManager
import co.valmetro.tv.evlera.data.datasource.remote.model.Medias
import co.valmetro.tv.evlera.data.datasource.remote.model.Vods

class MediaRepository(
    private val mediaRetrofitManager: MediaRetrofitManager
) {

    suspend fun requestContinousAll() : Medias {
        return mediaRetrofitManager.requestContinousAll()
    }

    /**
     * When arguments are omitted, communityId 0 and lastId -1 are sent to the manager as they are;
     * this repository gives those values no special meaning.
     */
    suspend fun requestContinousByCommunity(communityId: Int = 0, lastId: Int = -1) : Medias {
        return mediaRetrofitManager.requestContinousByCommunity(communityId, lastId)
    }

    /**
     * Purchased items come back as Vods here, while the per-community variant below returns
     * Medias.
     */
    suspend fun requestPurchasedAll() : Vods {
        return mediaRetrofitManager.requestPurchasedAll()
    }

    @Deprecated("")
    suspend fun requestPurchasedByCommunity(communityId: Int) : Medias {
        return mediaRetrofitManager.requestPurchasedByCommunity(communityId)
    }

    suspend fun requestNewPackagesAll() : Vods {
        return mediaRetrofitManager.requestNewPackagesAll()
    }

    suspend fun requestNewPackagesByCommunity(communityId: Int = 0, lastId: Int = -1) : Vods {
        return mediaRetrofitManager.requestNewPackagesByCommunity(communityId, lastId)
    }

    suspend fun requestNewMediasAll() : Medias {
        return mediaRetrofitManager.requestNewMediasAll()
    }

    suspend fun requestNewMediasByCommunity(communityId: Int = 0, lastId: Int = -1) : Medias {
        return mediaRetrofitManager.requestNewMediasByCommunity(communityId, lastId)
    }

    suspend fun requestCategoryAll(categoryId: Int) : Medias {
        return mediaRetrofitManager.requestCategoryAll(categoryId)
    }

    /**
     * All three parameters have defaults, so a call with none passes 0, 0 and -1 through.
     */
    suspend fun requestCategoryByCommunity(communityId: Int = 0, categoryId: Int = 0, lastId: Int = -1) : Medias {
        return mediaRetrofitManager.requestCategoryByCommunity(communityId, categoryId, lastId)
    }
}
