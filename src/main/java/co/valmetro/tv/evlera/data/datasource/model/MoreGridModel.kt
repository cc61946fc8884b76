/*
 * Routes each grid section's request to the media repository: when isHome is true it calls the
 * unscoped All endpoint, otherwise the community-scoped one with communityId and lastId. All
 * methods suspend and return the repository's result unchanged, and any exception from the
 * repository reaches the caller.
 */
package co.valmetro.tv.evlera.data.datasource.model

import co.valmetro.tv.evlera.data.datasource.remote.model.Medias
import co.valmetro.tv.evlera.data.datasource.remote.model.Vods
import co.valmetro.tv.evlera.data.datasource.remote.repository.MediaRepository

class MoreGridModel(private val mediaRepository: MediaRepository) {

    /**
     * On the home path communityId and lastId are ignored; lastId is -1 when the caller passes
     * none.
     */
    suspend fun requestContinous(isHome: Boolean, communityId: Int = 0, lastId: Int = -1): Medias {
        return if (isHome) {
            mediaRepository.requestContinousAll()
        } else {
            mediaRepository.requestContinousByCommunity(communityId, lastId)
        }
    }

    suspend fun requestPurchased(isHome: Boolean, communityId: Int = 0): Vods {
        return if (isHome) {
            mediaRepository.requestPurchasedAll()
        } else {
            mediaRepository.requestPurchasedAll()
        }
    }

    suspend fun requestNewPackages(isHome: Boolean, communityId: Int = 0, lastId: Int = -1): Vods {
        return if (isHome) {
            mediaRepository.requestNewPackagesAll()
        } else {
            mediaRepository.requestNewPackagesByCommunity(communityId, lastId)
        }
    }

    suspend fun requestNewMedias(isHome: Boolean, communityId: Int = 0, lastId: Int = -1): Medias {
        return if (isHome) {
            mediaRepository.requestNewMediasAll()
        } else {
            mediaRepository.requestNewMediasByCommunity(communityId, lastId)
        }
    }

    /**
     * Only categoryId reaches the home call, while the community call also takes communityId and
     * lastId, with categoryId defaulting to 0.
     */
    suspend fun requestCategories(
        isHome: Boolean,
        communityId: Int = 0,
        categoryId: Int = 0,
        lastId: Int = -1
    ): Medias {
        return if (isHome) {
            mediaRepository.requestCategoryAll(categoryId)
        } else {
            mediaRepository.requestCategoryByCommunity(communityId, categoryId, lastId)
        }
    }
}
