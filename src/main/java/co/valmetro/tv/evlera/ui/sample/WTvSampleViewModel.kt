package co.valmetro.tv.evlera.ui.sample

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import co.valmetro.tv.evlera.domain.CheckJoinCommunityUseCase
import co.valmetro.tv.evlera.domain.DeleteUserHistoryUseCase
import co.valmetro.tv.evlera.domain.GetCategoryMediaPostsUseCase
import co.valmetro.tv.evlera.domain.GetCommunitiesUseCase
import co.valmetro.tv.evlera.domain.GetCommunityByIdUseCase
import co.valmetro.tv.evlera.domain.GetCommunityLiveTabPostsPagingDataUseCase
import co.valmetro.tv.evlera.domain.GetCommunityLiveTabUseCase
import co.valmetro.tv.evlera.domain.GetCommunityMeUseCase
import co.valmetro.tv.evlera.domain.GetCommunityMediaPostsPagingDataUseCase
import co.valmetro.tv.evlera.domain.GetCommunityNoticeListUseCase
import co.valmetro.tv.evlera.domain.GetCommunityProductUseCase
import co.valmetro.tv.evlera.domain.GetCommunityRecomMediaPostsPagingDataUseCase
import co.valmetro.tv.evlera.domain.GetCommunityTvHomePackageMoreUseCase
import co.valmetro.tv.evlera.domain.GetCommunityTvHomeUseCase
import co.valmetro.tv.evlera.domain.GetEndedLivePostsUseCase
import co.valmetro.tv.evlera.domain.GetJoinedCommunitiesUseCase
import co.valmetro.tv.evlera.domain.GetLivePlayInfoUseCase
import co.valmetro.tv.evlera.domain.GetLiveStatusInfoUseCase
import co.valmetro.tv.evlera.domain.GetLiveVideoInfoUseCase
import co.valmetro.tv.evlera.domain.GetMePurchaseProductUseCase
import co.valmetro.tv.evlera.domain.GetMediaPostInfoUseCase
import co.valmetro.tv.evlera.domain.GetOnAirLivePostsUseCase
import co.valmetro.tv.evlera.domain.GetPaidStatusUseCase
import co.valmetro.tv.evlera.domain.GetRecentMediaMyArtistUseCase
import co.valmetro.tv.evlera.domain.GetRecentMediaPostsUseCase
import co.valmetro.tv.evlera.domain.GetRecentProductsUseCase
import co.valmetro.tv.evlera.domain.GetReservedLivePostsUseCase
import co.valmetro.tv.evlera.domain.GetServiceNoticesUseCase
import co.valmetro.tv.evlera.domain.GetUserHistoryPostsUseCase
import co.valmetro.tv.evlera.domain.GetUserHistoryUseCase
import co.valmetro.tv.evlera.domain.GetVODPlayInfoUseCase
import co.valmetro.tv.evlera.domain.JoinCommunityUseCase
import co.valmetro.tv.evlera.domain.JoinVideoUseCase
import co.valmetro.tv.evlera.domain.LeaveVideoUseCase
import co.valmetro.tv.evlera.domain.LikeLiveUseCase
import co.valmetro.tv.evlera.domain.SearchCommunityUseCase
import co.valmetro.evlera.base.android.util.Logger
import co.valmetro.evlera.domain.playback.GetMediaGroupUseCase
import co.valmetro.evlera.domain.post.AddPostCheerUpUseCase
import co.valmetro.evlera.domain.post.DeleteCheerUpUseCase
import co.valmetro.evlera.domain.post.PostReadUseCase
import co.valmetro.evlera.domain.watchedvideo.GetPostIdsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The sample screen's view model: it holds every TV use case (the DI graph builds it with them, in
 * this order). The sample screen that would read it is left out of the build, so nothing calls a
 * member of it yet.
 */
@HiltViewModel
class WTvSampleViewModel @Inject constructor(
    private val categoryMediaPosts: GetCategoryMediaPostsUseCase,
    private val checkJoinCommunity: CheckJoinCommunityUseCase,
    private val communityLiveTab: GetCommunityLiveTabUseCase,
    private val communityLiveTabPostsPagingData: GetCommunityLiveTabPostsPagingDataUseCase,
    private val communityMediaPostsPagingData: GetCommunityMediaPostsPagingDataUseCase,
    private val communityRecomMediaPostsPagingData: GetCommunityRecomMediaPostsPagingDataUseCase,
    private val communityTvHome: GetCommunityTvHomeUseCase,
    private val communityTvHomePackageMore: GetCommunityTvHomePackageMoreUseCase,
    private val communities: GetCommunitiesUseCase,
    private val communityById: GetCommunityByIdUseCase,
    private val communityMe: GetCommunityMeUseCase,
    private val communityNoticeList: GetCommunityNoticeListUseCase,
    private val communityProduct: GetCommunityProductUseCase,
    private val endedLivePosts: GetEndedLivePostsUseCase,
    private val endedLivePostsAlt: GetEndedLivePostsUseCase,
    private val joinedCommunities: GetJoinedCommunitiesUseCase,
    private val livePlayInfo: GetLivePlayInfoUseCase,
    private val liveStatusInfo: GetLiveStatusInfoUseCase,
    private val liveVideoInfo: GetLiveVideoInfoUseCase,
    private val mePurchaseProduct: GetMePurchaseProductUseCase,
    private val mediaPostInfo: GetMediaPostInfoUseCase,
    private val serviceNotices: GetServiceNoticesUseCase,
    private val onAirLivePosts: GetOnAirLivePostsUseCase,
    private val paidStatus: GetPaidStatusUseCase,
    private val postIds: GetPostIdsUseCase,
    private val recentMediaMyArtist: GetRecentMediaMyArtistUseCase,
    private val recentMediaPosts: GetRecentMediaPostsUseCase,
    private val recentProducts: GetRecentProductsUseCase,
    private val reservedLivePosts: GetReservedLivePostsUseCase,
    private val userHistory: GetUserHistoryUseCase,
    private val userHistoryPosts: GetUserHistoryPostsUseCase,
    private val vODPlayInfo: GetVODPlayInfoUseCase,
    private val searchCommunity: SearchCommunityUseCase,
    private val addPostCheerUp: AddPostCheerUpUseCase,
    private val postRead: PostReadUseCase,
    private val deleteCheerUp: DeleteCheerUpUseCase,
    private val deleteUserHistory: DeleteUserHistoryUseCase,
    private val mediaGroup: GetMediaGroupUseCase,
    private val joinCommunity: JoinCommunityUseCase,
    private val joinVideo: JoinVideoUseCase,
    private val leaveVideo: LeaveVideoUseCase,
    private val likeLive: LikeLiveUseCase,
    private val savedStateHandle: SavedStateHandle,
    internal val logger: Logger,
) : ViewModel()
