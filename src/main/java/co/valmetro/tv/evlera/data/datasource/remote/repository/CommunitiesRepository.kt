/*
 * Exposes community, notice, media and playback requests as suspend functions, each forwarding its
 * arguments unchanged to the single CommunitiesRetrofitManager given to the constructor and
 * returning what it returns. The class keeps no state of its own and adds no caching, retries or
 * error handling, so any exception the manager throws reaches the caller.
 */
package co.valmetro.tv.evlera.data.datasource.remote.repository

import co.valmetro.tv.evlera.data.datasource.remote.CommunitiesRetrofitManager
import co.valmetro.tv.evlera.data.datasource.remote.model.Communities
import co.valmetro.tv.evlera.data.datasource.remote.model.Cookie
import co.valmetro.tv.evlera.data.datasource.remote.model.MediaInfo
import co.valmetro.tv.evlera.data.datasource.remote.model.Notice
import co.valmetro.tv.evlera.data.datasource.remote.model.Notices

/**
 * The manager is the only dependency, and every method here suspends, so callers must invoke them
 * from a coroutine.
 */
class CommunitiesRepository(
    private val communitiesRetrofitManager: CommunitiesRetrofitManager
) {
    suspend fun requestCookie(communityId: Int, videoId: Int): Cookie = communitiesRetrofitManager.requestCookie(communityId, videoId)
    suspend fun requestMediaInfo(communityId: Int, mediaId: Int): MediaInfo = communitiesRetrofitManager.requestMediaInfo(communityId, mediaId)
    suspend fun requestCommunitiesAll(): Communities = communitiesRetrofitManager.requestCommunitiesAll()
    suspend fun requestNoticesByCommunity(communityId: Int, page: Int): Notices = communitiesRetrofitManager.requestNoticesByCommunity(communityId, page)
    suspend fun requestNoticeDetailByCommunity(communityId: Int, noticeId: Int): Notice = communitiesRetrofitManager.requestNoticeDetailByCommunity(communityId, noticeId)
    suspend fun requestCommunitiesMy(): Communities = communitiesRetrofitManager.requestCommunitiesMy()
    /**
     * The TVOD, SVOD and SVOD-group lookups all yield MediaInfo, so callers get the same result
     * type whichever kind of id they pass.
     */
    suspend fun requestTvods(communityId: Int, tvodId: Int): MediaInfo = communitiesRetrofitManager.requestTvods(communityId, tvodId)
    suspend fun requestSvods(communityId: Int, svodId: Int): MediaInfo = communitiesRetrofitManager.requestSvods(communityId, svodId)
    suspend fun requestSvodGroups(communityId: Int, svodId: Int): MediaInfo = communitiesRetrofitManager.requestSvodGroups(communityId, svodId)
    /**
     * This method has a block body, as do the next four, so each returns Unit and drops whatever
     * the manager call returns; callers learn of failure only through a thrown exception.
     */
    suspend fun requestPlayWithPlayTime(communityId: Int, mediaId: Int, playTime: Int) { communitiesRetrofitManager.requestPlayWithPlayTime(communityId, mediaId, playTime) }
    suspend fun requestStopWithPlayTime(communityId: Int, mediaId: Int, playTime: Int) { communitiesRetrofitManager.requestStopWithPlayTime(communityId, mediaId, playTime) }
    suspend fun requestCheckPlayable(communityId: Int, mediaId: Int, playTime: Int) { communitiesRetrofitManager.requestCheckPlayable(communityId, mediaId, playTime) }
    /**
     * The image path and nickname may be null and are passed on as null without any check.
     */
    suspend fun requestValidateNickname(communityId: Int, profileImgPath: String?, profileNickname: String?) { communitiesRetrofitManager.requestValidateNickname(communityId, profileImgPath, profileNickname) }
    suspend fun requestJoinCommunity(communityId: Int, profileImgPath: String?, profileNickname: String?) { communitiesRetrofitManager.requestJoinCommunity(communityId, profileImgPath, profileNickname) }
}
