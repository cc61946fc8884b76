/*
 * Wraps a CommunitiesRepository for community, media, notice and playback requests, mostly by
 * passing arguments straight through. Several methods also store fetched lists in ArtistManager's
 * shared communities and myCommunities fields, and they fetch the joined list only when
 * UserInfoManager reports a login. The three-argument getArtistList turns those lists into a
 * display list of ArtistVO rows with title rows between the groups. The Context turns a thumbnail
 * index into a URL from a string array, and notices are paged through a Pager whose source
 * receives this model.
 */
package co.valmetro.tv.evlera.data.datasource.model

import android.content.Context

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.datasource.remote.ArtistNoticePagingSource
import co.valmetro.tv.evlera.data.datasource.remote.model.Communities
import co.valmetro.tv.evlera.data.datasource.remote.model.MediaInfo
import co.valmetro.tv.evlera.data.datasource.remote.model.Notice
import co.valmetro.tv.evlera.data.datasource.remote.repository.CommunitiesRepository
import co.valmetro.tv.evlera.common.Config
import co.valmetro.tv.evlera.data.vo.ArtistVO
import co.valmetro.tv.evlera.manager.ArtistManager
import co.valmetro.tv.evlera.manager.UserInfoManager

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * The context is only used to read the thumbnail_url string array; every network call goes through
 * communitiesRepository.
 */
class CommunitiesModel(
    val context: Context,
    val communitiesRepository: CommunitiesRepository
) {
    suspend fun requestCookie(communityId: Int, videoId: Int) = communitiesRepository.requestCookie(communityId, videoId)

    suspend fun requestMediaInfo(communityId: Int, mediaId: Int)
            = communitiesRepository.requestMediaInfo(communityId, mediaId)

    suspend fun requestCommunitiesAll() = communitiesRepository.requestCommunitiesAll()

    suspend fun requestNoticesByCommunity(communityId: Int, page: Int)
            = communitiesRepository.requestNoticesByCommunity(communityId, page)

    suspend fun requestNoticeDetailByCommunity(communityId: Int, noticeId: Int)
            = communitiesRepository.requestNoticeDetailByCommunity(communityId, noticeId)

    suspend fun requestCommunitiesMy() = communitiesRepository.requestCommunitiesMy()

    suspend fun requestTvods(communityId: Int, tvodId: Int)
            = communitiesRepository.requestTvods(communityId, tvodId)

    suspend fun requestSvods(communityId: Int, svodId: Int)
            = communitiesRepository.requestSvods(communityId, svodId)

    suspend fun requestSvodGroups(communityId: Int, svodId: Int) = communitiesRepository.requestSvodGroups(communityId, svodId)

    suspend fun requestPlayWithPlayTime(communityId: Int, mediaId: Int, playTime: Int) {
        communitiesRepository.requestPlayWithPlayTime(communityId, mediaId, playTime)
    }

    suspend fun requestStopWithPlayTime(communityId: Int, mediaId: Int, playTime: Int) {
        communitiesRepository.requestStopWithPlayTime(communityId, mediaId, playTime)
    }

    suspend fun requestCheckPlayable(communityId: Int, mediaId: Int, playTime: Int) {
        communitiesRepository.requestCheckPlayable(communityId, mediaId, playTime)
    }

    /**
     * Each async is awaited at once, so these helpers make their requests one after another rather
     * than in parallel.
     */
    suspend fun getAllArtistList() = coroutineScope {
        val job1 = async { requestCommunitiesAll() }
        ArtistManager.communities = job1.await()
    }

    /**
     * When the user is logged out, ArtistManager.myCommunities is left as it was, so it can still
     * hold a list from an earlier login.
     */
    suspend fun getMyArtistList() = coroutineScope {
        if (UserInfoManager.getUserInfo().isLogin) {
            val job1 = async { requestCommunitiesMy() }
            ArtistManager.myCommunities = job1.await()
        }
    }

    /**
     * This version first stores all communities, then stores the joined ones only if the user is
     * logged in.
     */
    suspend fun getArtistList() = coroutineScope {
        val job1 = async { requestCommunitiesAll() }
        ArtistManager.communities = job1.await()
        if (UserInfoManager.getUserInfo().isLogin) {
            val job2 = async { requestCommunitiesMy() }
            ArtistManager.myCommunities = job2.await()
        }
    }

    /**
     * thumbnailIndex picks an entry of R.array.thumbnail_url; an index outside the array throws
     * before any request is sent.
     */
    suspend fun requestValidateNickname(communityId: Int, thumbnailIndex: Int, profileNickname: String?) {
        communitiesRepository.requestValidateNickname(communityId,
            context.resources.getStringArray(R.array.thumbnail_url)[thumbnailIndex], profileNickname)
    }

    suspend fun requestJoinCommunity(communityId: Int, thumbnailIndex: Int, profileNickname: String?) {
        communitiesRepository.requestJoinCommunity(communityId,
            context.resources.getStringArray(R.array.thumbnail_url)[thumbnailIndex], profileNickname)
    }

    // Builds the artist list: joined artists first, then the others, each group under its title item
    suspend fun getArtistList(allCommunities: Communities?, myCommunities: Communities?, selectArtistVO: ArtistVO? = null): List<ArtistVO> = coroutineScope {
        val artistList = ArrayList<ArtistVO>()

        // The shared list is updated even when allCommunities is null, and before the login check,
        // so logged-out callers update it too.
        ArtistManager.communities = allCommunities
        allCommunities?.communities?.forEach { community ->
            community.convertToArtistVO(Config.ArtistViewType.TYPE_ITEM_NO_JOIN_ARTIST).let { artist ->
                if (selectArtistVO?.id == artist.id) {
                    artist.isSelected = true
                }
                artistList.add(artist)
            }
        }

        // For a logged-out user, every row keeps the not-joined type and gets one logged-out title
        // at index 0; myCommunities is ignored and not stored.
        if (!UserInfoManager.getUserInfo().isLogin) {
            artistList.add(0, ArtistVO(type = Config.ArtistViewType.TYPE_TITLE_NO_LOGIN))
            return@coroutineScope artistList
        }

        ArtistManager.myCommunities = myCommunities
        // Each row whose id matches a joined community is replaced in place by a joined-type row
        // that keeps the old selection flag. Joined communities missing from allCommunities are
        // never added.
        myCommunities?.communities?.let { myCommunityList ->
            artistList.forEachIndexed { index, artist ->
                myCommunityList.forEach { myCommunity ->
                    if (myCommunity.id == artist.id) {
                        artistList[index] = myCommunity.convertToArtistVO(Config.ArtistViewType.TYPE_ITEM_JOIN_ARTIST).also {
                            it.isSelected = artist.isSelected
                        }
                    }
                }
            }
        }

        // Filtering keeps the order of allCommunities within each group.
        val joinArtistList = artistList.filter { it.type == Config.ArtistViewType.TYPE_ITEM_JOIN_ARTIST }
        val noJoinArtistList = artistList.filter { it.type == Config.ArtistViewType.TYPE_ITEM_NO_JOIN_ARTIST }
        artistList.clear()

        if (joinArtistList.isNotEmpty()) {
            artistList.add(0, ArtistVO(type = Config.ArtistViewType.TYPE_TITLE_JOIN))
            joinArtistList.forEach { artist ->
                artistList.add(artist)
            }

            if (noJoinArtistList.isNotEmpty()) {
                // The index is just past the join title and its rows, so it is the end of the
                // list. For example, with 2 joined rows the join title sits at 0, the rows at 1
                // and 2, and this title at 3.
                artistList.add(joinArtistList.size + 1, ArtistVO(type = Config.ArtistViewType.TYPE_TITLE_NO_JOIN))
                noJoinArtistList.forEach { artist ->
                    artistList.add(artist)
                }
            }
        } else if (noJoinArtistList.isNotEmpty()) {
            // If both groups are empty, the result is an empty list with no title.
            artistList.add(0, ArtistVO(type = Config.ArtistViewType.TYPE_TITLE_NO_JOIN))
            noJoinArtistList.forEach { artist ->
                artistList.add(artist)
            }
        }

        artistList
    }

    /**
     * Copies the response into a new MediaInfo without the recommended entries whose video is
     * null; a null recommendedMedias list stays null.
     */
    suspend fun getFilterMediaInfo(communityId: Int, mediaId: Int) = coroutineScope {
        val mediaInfoAsync = async {
            requestMediaInfo(communityId, mediaId)
        }

        val responseMediaInfo = mediaInfoAsync.await()
        responseMediaInfo.let {
            MediaInfo(it.media, it.packageMedias, it.clipMedias,
                it.recommendedMedias?.filter { recommendedMedia -> recommendedMedia.video != null }, it.recentComments)
        }
    }

    /**
     * The factory builds a new ArtistNoticePagingSource for each refresh, and passes this model so
     * the source can load pages through it.
     */
    fun requestNoticesByCommunityPaging(communityId: Int): Flow<PagingData<Notice>> = Pager(
        config = PagingConfig(pageSize = 6),
        pagingSourceFactory = { ArtistNoticePagingSource(communityId, this) }
    ).flow
}
