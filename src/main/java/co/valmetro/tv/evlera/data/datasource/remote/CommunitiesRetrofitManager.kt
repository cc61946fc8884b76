/*
 * Turns each community, media, notice and playback request into one call on CommunitiesApiService,
 * which is created again in every method against the main base URL. Methods that act for the
 * signed-in user pass AuthManager's token for applicationContext into createApi. The
 * all-communities, notice list and notice detail requests build the service without a token. The
 * play-time, playable-check and profile methods return nothing to their callers.
 */
package co.valmetro.tv.evlera.data.datasource.remote

import android.content.Context
import co.valmetro.tv.evlera.common.DataConfig
import co.valmetro.tv.evlera.data.datasource.remote.api.CommunitiesApiService
import co.valmetro.tv.evlera.data.datasource.remote.model.Communities
import co.valmetro.tv.evlera.data.datasource.remote.model.Cookie
import co.valmetro.tv.evlera.data.datasource.remote.model.MediaInfo
import co.valmetro.tv.evlera.data.datasource.remote.model.Notice
import co.valmetro.tv.evlera.data.datasource.remote.model.Notices
import co.valmetro.tv.evlera.manager.AuthManager

class CommunitiesRetrofitManager(val applicationContext: Context) : RetrofitManager(DataConfig.Url.BASE_URL) {
    suspend fun requestCookie(communityId: Int, videoId: Int): Cookie {
        // The token is fetched from AuthManager on every call rather than cached in this manager.
        val communitiesApiService = createApi(CommunitiesApiService::class.java, AuthManager.getToken(applicationContext))
        // The DRM scheme name is fixed to Widevine here, so callers cannot ask for another scheme.
        return communitiesApiService.requestCookie(communityId, videoId, "Widevine")
    }

    suspend fun requestMediaInfo(communityId: Int, mediaId: Int): MediaInfo {
        val communitiesApiService = createApi(CommunitiesApiService::class.java, AuthManager.getToken(applicationContext))
        return communitiesApiService.requestMediaInfo(communityId, mediaId)
    }

    suspend fun requestCommunitiesAll(): Communities {
        // No token is passed, so this list can be requested without signing in.
        val communitiesApiService = createApi(CommunitiesApiService::class.java)
        return communitiesApiService.requestCommunitiesAll()
    }

    suspend fun requestNoticesByCommunity(communityId: Int, page: Int): Notices {
        // page is forwarded as given; ArtistNoticePagingSource starts it at 0 and adds one per
        // non-empty page.
        val communitiesApiService = createApi(CommunitiesApiService::class.java)
        return communitiesApiService.requestNoticesByCommunities(communityId, page)
    }

    suspend fun requestNoticeDetailByCommunity(communityId: Int, noticeId: Int): Notice {
        val communitiesApiService = createApi(CommunitiesApiService::class.java)
        return communitiesApiService.requestNoticeDetailByCommunities(communityId, noticeId)
    }

    suspend fun requestCommunitiesMy(): Communities {
        // Same response type as requestCommunitiesAll, but this request carries the token.
        val communitiesApiService = createApi(CommunitiesApiService::class.java, AuthManager.getToken(applicationContext))
        return communitiesApiService.requestCommunitiesMy()
    }

    suspend fun requestTvods(communityId: Int, tvodId: Int): MediaInfo {
        val communitiesApiService = createApi(CommunitiesApiService::class.java, AuthManager.getToken(applicationContext))
        return communitiesApiService.requestTvods(communityId, tvodId)
    }

    suspend fun requestSvods(communityId: Int, svodId: Int): MediaInfo {
        val communitiesApiService = createApi(CommunitiesApiService::class.java, AuthManager.getToken(applicationContext))
        return communitiesApiService.requestSvods(communityId, svodId)
    }

    suspend fun requestSvodGroups(communityId: Int, svodId: Int): MediaInfo {
        val communitiesApiService = createApi(CommunitiesApiService::class.java, AuthManager.getToken(applicationContext))
        return communitiesApiService.requestSvodGroups(communityId, svodId)
    }

    /**
     * playTime is forwarded unchanged, and any result of the API call is discarded.
     */
    suspend fun requestPlayWithPlayTime(communityId: Int, mediaId: Int, playTime: Int) {
        val communitiesApiService = createApi(CommunitiesApiService::class.java, AuthManager.getToken(applicationContext))
        communitiesApiService.requestPlayWithPlayTime(communityId, mediaId, playTime)
    }

    /**
     * Mirrors requestPlayWithPlayTime with the same three arguments, so callers report a stop the
     * same way they report a play.
     */
    suspend fun requestStopWithPlayTime(communityId: Int, mediaId: Int, playTime: Int) {
        val communitiesApiService = createApi(CommunitiesApiService::class.java, AuthManager.getToken(applicationContext))
        communitiesApiService.requestStopWithPlayTime(communityId, mediaId, playTime)
    }

    /**
     * Also passes playTime; nothing is returned, so the caller only sees a failure if the call
     * throws.
     */
    suspend fun requestCheckPlayable(communityId: Int, mediaId: Int, playTime: Int) {
        val communitiesApiService = createApi(CommunitiesApiService::class.java, AuthManager.getToken(applicationContext))
        communitiesApiService.requestCheckPlayable(communityId, mediaId, playTime)
    }

    suspend fun requestValidateNickname(communityId: Int, profileImgPath: String?, profileNickname: String?) {
        val communitiesApiService = createApi(CommunitiesApiService::class.java, AuthManager.getToken(applicationContext))
        // Both keys are always present; a null argument becomes a null value under its key rather
        // than a missing key, so how null is sent depends on the API service's serialization.
        val validateCommunityNickname = mapOf("profileImgPath" to profileImgPath, "profileNickname" to profileNickname)
        communitiesApiService.requestValidateNickname(communityId, validateCommunityNickname)
    }

    suspend fun requestJoinCommunity(communityId: Int, profileImgPath: String?, profileNickname: String?) {
        val communitiesApiService = createApi(CommunitiesApiService::class.java, AuthManager.getToken(applicationContext))
        // Built the same way as in requestValidateNickname, so validating and joining send the
        // same body for the same arguments.
        val joinCommunity = mapOf("profileImgPath" to profileImgPath, "profileNickname" to profileNickname)
        communitiesApiService.requestJoinCommunity(communityId, joinCommunity)
    }

}
