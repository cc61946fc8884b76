package co.valmetro.tv.evlera.ui.sample;

import androidx.lifecycle.SavedStateHandle;

import co.valmetro.tv.evlera.domain.CheckJoinCommunityUseCase;
import co.valmetro.tv.evlera.domain.DeleteUserHistoryUseCase;
import co.valmetro.tv.evlera.domain.GetCategoryMediaPostsUseCase;
import co.valmetro.tv.evlera.domain.GetCommunitiesUseCase;
import co.valmetro.tv.evlera.domain.GetCommunityByIdUseCase;
import co.valmetro.tv.evlera.domain.GetCommunityLiveTabPostsPagingDataUseCase;
import co.valmetro.tv.evlera.domain.GetCommunityLiveTabUseCase;
import co.valmetro.tv.evlera.domain.GetCommunityMeUseCase;
import co.valmetro.tv.evlera.domain.GetCommunityMediaPostsPagingDataUseCase;
import co.valmetro.tv.evlera.domain.GetCommunityNoticeListUseCase;
import co.valmetro.tv.evlera.domain.GetCommunityProductUseCase;
import co.valmetro.tv.evlera.domain.GetCommunityRecomMediaPostsPagingDataUseCase;
import co.valmetro.tv.evlera.domain.GetCommunityTvHomePackageMoreUseCase;
import co.valmetro.tv.evlera.domain.GetCommunityTvHomeUseCase;
import co.valmetro.tv.evlera.domain.GetEndedLivePostsUseCase;
import co.valmetro.tv.evlera.domain.GetJoinedCommunitiesUseCase;
import co.valmetro.tv.evlera.domain.GetLivePlayInfoUseCase;
import co.valmetro.tv.evlera.domain.GetLiveStatusInfoUseCase;
import co.valmetro.tv.evlera.domain.GetLiveVideoInfoUseCase;
import co.valmetro.tv.evlera.domain.GetMePurchaseProductUseCase;
import co.valmetro.tv.evlera.domain.GetMediaPostInfoUseCase;
import co.valmetro.tv.evlera.domain.GetOnAirLivePostsUseCase;
import co.valmetro.tv.evlera.domain.GetPaidStatusUseCase;
import co.valmetro.tv.evlera.domain.GetRecentMediaMyArtistUseCase;
import co.valmetro.tv.evlera.domain.GetRecentMediaPostsUseCase;
import co.valmetro.tv.evlera.domain.GetRecentProductsUseCase;
import co.valmetro.tv.evlera.domain.GetReservedLivePostsUseCase;
import co.valmetro.tv.evlera.domain.GetServiceNoticesUseCase;
import co.valmetro.tv.evlera.domain.GetUserHistoryPostsUseCase;
import co.valmetro.tv.evlera.domain.GetUserHistoryUseCase;
import co.valmetro.tv.evlera.domain.GetVODPlayInfoUseCase;
import co.valmetro.tv.evlera.domain.JoinCommunityUseCase;
import co.valmetro.tv.evlera.domain.JoinVideoUseCase;
import co.valmetro.tv.evlera.domain.LeaveVideoUseCase;
import co.valmetro.tv.evlera.domain.LikeLiveUseCase;
import co.valmetro.tv.evlera.domain.SearchCommunityUseCase;
import co.valmetro.evlera.domain.playback.GetMediaGroupUseCase;
import co.valmetro.evlera.domain.post.AddPostCheerUpUseCase;
import co.valmetro.evlera.domain.post.DeleteCheerUpUseCase;
import co.valmetro.evlera.domain.post.PostReadUseCase;
import co.valmetro.evlera.domain.watchedvideo.GetPostIdsUseCase;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.r_2;
import logging.Logger3;
import ly.c_2;

/**
 * Builds WTvSampleViewModel from 44 injected sources. The sources are only stored at construction;
 * each is read on every get(), so every call yields a new view model filled with whatever
 * instances the sources hand out at that moment.
 */
@dagger.internal.e_2
@QualifierMetadata
@r_2
public final class WTvSampleViewModelFactory implements Factory<WTvSampleViewModel> {
  /**
   * Fields, constructor parameters, create parameters, the reads in get() and the newInstance
   * arguments all follow one fixed order. Nearly every slot has its own type, so most reorderings
   * fail to compile, but the two GetEndedLivePostsUseCase slots do not.
   */
  public final c_2<GetCategoryMediaPostsUseCase> categoryMediaPostsProvider;

  public final c_2<CheckJoinCommunityUseCase> checkJoinCommunityProvider;

  public final c_2<GetCommunityLiveTabUseCase> communityLiveTabProvider;

  public final c_2<GetCommunityLiveTabPostsPagingDataUseCase> communityLiveTabPostsPagingDataProvider;

  public final c_2<GetCommunityMediaPostsPagingDataUseCase> communityMediaPostsPagingDataProvider;

  public final c_2<GetCommunityRecomMediaPostsPagingDataUseCase> communityRecomMediaPostsPagingDataProvider;

  public final c_2<GetCommunityTvHomeUseCase> communityTvHomeProvider;

  public final c_2<GetCommunityTvHomePackageMoreUseCase> communityTvHomePackageMoreProvider;

  public final c_2<GetCommunitiesUseCase> communitiesProvider;

  public final c_2<GetCommunityByIdUseCase> communityByIdProvider;

  public final c_2<GetCommunityMeUseCase> communityMeProvider;

  public final c_2<GetCommunityNoticeListUseCase> communityNoticeListProvider;

  public final c_2<GetCommunityProductUseCase> communityProductProvider;

  public final c_2<GetEndedLivePostsUseCase> endedLivePostsProvider;

  /**
   * Same element type as endedLivePostsProvider. It is kept as a separate source and reaches
   * newInstance as endedLivePostsAlt. Swapping the two anywhere in the chain still compiles but
   * exchanges the instances the view model receives.
   */
  public final c_2<GetEndedLivePostsUseCase> endedLivePostsProvider2;

  public final c_2<GetJoinedCommunitiesUseCase> joinedCommunitiesProvider;

  public final c_2<GetLivePlayInfoUseCase> livePlayInfoProvider;

  public final c_2<GetLiveStatusInfoUseCase> liveStatusInfoProvider;

  public final c_2<GetLiveVideoInfoUseCase> liveVideoInfoProvider;

  public final c_2<GetMePurchaseProductUseCase> mePurchaseProductProvider;

  public final c_2<GetMediaPostInfoUseCase> mediaPostInfoProvider;

  public final c_2<GetServiceNoticesUseCase> serviceNoticesProvider;

  public final c_2<GetOnAirLivePostsUseCase> onAirLivePostsProvider;

  public final c_2<GetPaidStatusUseCase> paidStatusProvider;

  public final c_2<GetPostIdsUseCase> postIdsProvider;

  public final c_2<GetRecentMediaMyArtistUseCase> recentMediaMyArtistProvider;

  public final c_2<GetRecentMediaPostsUseCase> recentMediaPostsProvider;

  public final c_2<GetRecentProductsUseCase> recentProductsProvider;

  public final c_2<GetReservedLivePostsUseCase> reservedLivePostsProvider;

  public final c_2<GetUserHistoryUseCase> userHistoryProvider;

  public final c_2<GetUserHistoryPostsUseCase> userHistoryPostsProvider;

  public final c_2<GetVODPlayInfoUseCase> vODPlayInfoProvider;

  public final c_2<SearchCommunityUseCase> searchCommunityProvider;

  public final c_2<AddPostCheerUpUseCase> addPostCheerUpProvider;

  public final c_2<PostReadUseCase> postReadProvider;

  public final c_2<DeleteCheerUpUseCase> deleteCheerUpProvider;

  public final c_2<DeleteUserHistoryUseCase> deleteUserHistoryProvider;

  public final c_2<GetMediaGroupUseCase> mediaGroupProvider;

  public final c_2<JoinCommunityUseCase> joinCommunityProvider;

  public final c_2<JoinVideoUseCase> joinVideoProvider;

  public final c_2<LeaveVideoUseCase> leaveVideoProvider;

  public final c_2<LikeLiveUseCase> likeLiveProvider;

  /**
   * SavedStateHandle is read through a source like the use cases, so get() reads a fresh value
   * from it on each call instead of holding one handle.
   */
  public final c_2<SavedStateHandle> savedStateHandleProvider;

  public final c_2<Logger3> loggerProvider;

  /**
   * Stores each argument as given, with no null checks. A null source fails only later, when get()
   * calls get() on it.
   */
  public WTvSampleViewModelFactory(
      c_2<GetCategoryMediaPostsUseCase> categoryMediaPostsProvider,
      c_2<CheckJoinCommunityUseCase> checkJoinCommunityProvider,
      c_2<GetCommunityLiveTabUseCase> communityLiveTabProvider,
      c_2<GetCommunityLiveTabPostsPagingDataUseCase> communityLiveTabPostsPagingDataProvider,
      c_2<GetCommunityMediaPostsPagingDataUseCase> communityMediaPostsPagingDataProvider,
      c_2<GetCommunityRecomMediaPostsPagingDataUseCase> communityRecomMediaPostsPagingDataProvider,
      c_2<GetCommunityTvHomeUseCase> communityTvHomeProvider,
      c_2<GetCommunityTvHomePackageMoreUseCase> communityTvHomePackageMoreProvider,
      c_2<GetCommunitiesUseCase> communitiesProvider,
      c_2<GetCommunityByIdUseCase> communityByIdProvider,
      c_2<GetCommunityMeUseCase> communityMeProvider,
      c_2<GetCommunityNoticeListUseCase> communityNoticeListProvider,
      c_2<GetCommunityProductUseCase> communityProductProvider,
      c_2<GetEndedLivePostsUseCase> endedLivePostsProvider,
      c_2<GetEndedLivePostsUseCase> endedLivePostsProvider2,
      c_2<GetJoinedCommunitiesUseCase> joinedCommunitiesProvider,
      c_2<GetLivePlayInfoUseCase> livePlayInfoProvider,
      c_2<GetLiveStatusInfoUseCase> liveStatusInfoProvider,
      c_2<GetLiveVideoInfoUseCase> liveVideoInfoProvider,
      c_2<GetMePurchaseProductUseCase> mePurchaseProductProvider,
      c_2<GetMediaPostInfoUseCase> mediaPostInfoProvider,
      c_2<GetServiceNoticesUseCase> serviceNoticesProvider,
      c_2<GetOnAirLivePostsUseCase> onAirLivePostsProvider,
      c_2<GetPaidStatusUseCase> paidStatusProvider,
      c_2<GetPostIdsUseCase> postIdsProvider,
      c_2<GetRecentMediaMyArtistUseCase> recentMediaMyArtistProvider,
      c_2<GetRecentMediaPostsUseCase> recentMediaPostsProvider,
      c_2<GetRecentProductsUseCase> recentProductsProvider,
      c_2<GetReservedLivePostsUseCase> reservedLivePostsProvider,
      c_2<GetUserHistoryUseCase> userHistoryProvider,
      c_2<GetUserHistoryPostsUseCase> userHistoryPostsProvider,
      c_2<GetVODPlayInfoUseCase> vODPlayInfoProvider,
      c_2<SearchCommunityUseCase> searchCommunityProvider,
      c_2<AddPostCheerUpUseCase> addPostCheerUpProvider,
      c_2<PostReadUseCase> postReadProvider,
      c_2<DeleteCheerUpUseCase> deleteCheerUpProvider,
      c_2<DeleteUserHistoryUseCase> deleteUserHistoryProvider,
      c_2<GetMediaGroupUseCase> mediaGroupProvider,
      c_2<JoinCommunityUseCase> joinCommunityProvider,
      c_2<JoinVideoUseCase> joinVideoProvider,
      c_2<LeaveVideoUseCase> leaveVideoProvider,
      c_2<LikeLiveUseCase> likeLiveProvider,
      c_2<SavedStateHandle> savedStateHandleProvider, c_2<Logger3> loggerProvider) {
    this.categoryMediaPostsProvider = categoryMediaPostsProvider;
    this.checkJoinCommunityProvider = checkJoinCommunityProvider;
    this.communityLiveTabProvider = communityLiveTabProvider;
    this.communityLiveTabPostsPagingDataProvider = communityLiveTabPostsPagingDataProvider;
    this.communityMediaPostsPagingDataProvider = communityMediaPostsPagingDataProvider;
    this.communityRecomMediaPostsPagingDataProvider = communityRecomMediaPostsPagingDataProvider;
    this.communityTvHomeProvider = communityTvHomeProvider;
    this.communityTvHomePackageMoreProvider = communityTvHomePackageMoreProvider;
    this.communitiesProvider = communitiesProvider;
    this.communityByIdProvider = communityByIdProvider;
    this.communityMeProvider = communityMeProvider;
    this.communityNoticeListProvider = communityNoticeListProvider;
    this.communityProductProvider = communityProductProvider;
    this.endedLivePostsProvider = endedLivePostsProvider;
    // Assigned from the second parameter of the same type; the constructor order must match create
    // and the get() reads.
    this.endedLivePostsProvider2 = endedLivePostsProvider2;
    this.joinedCommunitiesProvider = joinedCommunitiesProvider;
    this.livePlayInfoProvider = livePlayInfoProvider;
    this.liveStatusInfoProvider = liveStatusInfoProvider;
    this.liveVideoInfoProvider = liveVideoInfoProvider;
    this.mePurchaseProductProvider = mePurchaseProductProvider;
    this.mediaPostInfoProvider = mediaPostInfoProvider;
    this.serviceNoticesProvider = serviceNoticesProvider;
    this.onAirLivePostsProvider = onAirLivePostsProvider;
    this.paidStatusProvider = paidStatusProvider;
    this.postIdsProvider = postIdsProvider;
    this.recentMediaMyArtistProvider = recentMediaMyArtistProvider;
    this.recentMediaPostsProvider = recentMediaPostsProvider;
    this.recentProductsProvider = recentProductsProvider;
    this.reservedLivePostsProvider = reservedLivePostsProvider;
    this.userHistoryProvider = userHistoryProvider;
    this.userHistoryPostsProvider = userHistoryPostsProvider;
    this.vODPlayInfoProvider = vODPlayInfoProvider;
    this.searchCommunityProvider = searchCommunityProvider;
    this.addPostCheerUpProvider = addPostCheerUpProvider;
    this.postReadProvider = postReadProvider;
    this.deleteCheerUpProvider = deleteCheerUpProvider;
    this.deleteUserHistoryProvider = deleteUserHistoryProvider;
    this.mediaGroupProvider = mediaGroupProvider;
    this.joinCommunityProvider = joinCommunityProvider;
    this.joinVideoProvider = joinVideoProvider;
    this.leaveVideoProvider = leaveVideoProvider;
    this.likeLiveProvider = likeLiveProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public WTvSampleViewModel get() {
    // Java evaluates arguments left to right, so the sources are read in declaration order. If any
    // source throws, construction stops there and no view model is created; earlier reads have
    // already happened.
    return newInstance(categoryMediaPostsProvider.get(), checkJoinCommunityProvider.get(), communityLiveTabProvider.get(), communityLiveTabPostsPagingDataProvider.get(), communityMediaPostsPagingDataProvider.get(), communityRecomMediaPostsPagingDataProvider.get(), communityTvHomeProvider.get(), communityTvHomePackageMoreProvider.get(), communitiesProvider.get(), communityByIdProvider.get(), communityMeProvider.get(), communityNoticeListProvider.get(), communityProductProvider.get(), endedLivePostsProvider.get(), endedLivePostsProvider2.get(), joinedCommunitiesProvider.get(), livePlayInfoProvider.get(), liveStatusInfoProvider.get(), liveVideoInfoProvider.get(), mePurchaseProductProvider.get(), mediaPostInfoProvider.get(), serviceNoticesProvider.get(), onAirLivePostsProvider.get(), paidStatusProvider.get(), postIdsProvider.get(), recentMediaMyArtistProvider.get(), recentMediaPostsProvider.get(), recentProductsProvider.get(), reservedLivePostsProvider.get(), userHistoryProvider.get(), userHistoryPostsProvider.get(), vODPlayInfoProvider.get(), searchCommunityProvider.get(), addPostCheerUpProvider.get(), postReadProvider.get(), deleteCheerUpProvider.get(), deleteUserHistoryProvider.get(), mediaGroupProvider.get(), joinCommunityProvider.get(), joinVideoProvider.get(), leaveVideoProvider.get(), likeLiveProvider.get(), savedStateHandleProvider.get(), loggerProvider.get());
  }

  /**
   * Static entry point that forwards to the constructor in exactly the same parameter order, with
   * no checks or caching; each call makes a new factory.
   */
  public static WTvSampleViewModelFactory create(
      c_2<GetCategoryMediaPostsUseCase> categoryMediaPostsProvider,
      c_2<CheckJoinCommunityUseCase> checkJoinCommunityProvider,
      c_2<GetCommunityLiveTabUseCase> communityLiveTabProvider,
      c_2<GetCommunityLiveTabPostsPagingDataUseCase> communityLiveTabPostsPagingDataProvider,
      c_2<GetCommunityMediaPostsPagingDataUseCase> communityMediaPostsPagingDataProvider,
      c_2<GetCommunityRecomMediaPostsPagingDataUseCase> communityRecomMediaPostsPagingDataProvider,
      c_2<GetCommunityTvHomeUseCase> communityTvHomeProvider,
      c_2<GetCommunityTvHomePackageMoreUseCase> communityTvHomePackageMoreProvider,
      c_2<GetCommunitiesUseCase> communitiesProvider,
      c_2<GetCommunityByIdUseCase> communityByIdProvider,
      c_2<GetCommunityMeUseCase> communityMeProvider,
      c_2<GetCommunityNoticeListUseCase> communityNoticeListProvider,
      c_2<GetCommunityProductUseCase> communityProductProvider,
      c_2<GetEndedLivePostsUseCase> endedLivePostsProvider,
      c_2<GetEndedLivePostsUseCase> endedLivePostsProvider2,
      c_2<GetJoinedCommunitiesUseCase> joinedCommunitiesProvider,
      c_2<GetLivePlayInfoUseCase> livePlayInfoProvider,
      c_2<GetLiveStatusInfoUseCase> liveStatusInfoProvider,
      c_2<GetLiveVideoInfoUseCase> liveVideoInfoProvider,
      c_2<GetMePurchaseProductUseCase> mePurchaseProductProvider,
      c_2<GetMediaPostInfoUseCase> mediaPostInfoProvider,
      c_2<GetServiceNoticesUseCase> serviceNoticesProvider,
      c_2<GetOnAirLivePostsUseCase> onAirLivePostsProvider,
      c_2<GetPaidStatusUseCase> paidStatusProvider,
      c_2<GetPostIdsUseCase> postIdsProvider,
      c_2<GetRecentMediaMyArtistUseCase> recentMediaMyArtistProvider,
      c_2<GetRecentMediaPostsUseCase> recentMediaPostsProvider,
      c_2<GetRecentProductsUseCase> recentProductsProvider,
      c_2<GetReservedLivePostsUseCase> reservedLivePostsProvider,
      c_2<GetUserHistoryUseCase> userHistoryProvider,
      c_2<GetUserHistoryPostsUseCase> userHistoryPostsProvider,
      c_2<GetVODPlayInfoUseCase> vODPlayInfoProvider,
      c_2<SearchCommunityUseCase> searchCommunityProvider,
      c_2<AddPostCheerUpUseCase> addPostCheerUpProvider,
      c_2<PostReadUseCase> postReadProvider,
      c_2<DeleteCheerUpUseCase> deleteCheerUpProvider,
      c_2<DeleteUserHistoryUseCase> deleteUserHistoryProvider,
      c_2<GetMediaGroupUseCase> mediaGroupProvider,
      c_2<JoinCommunityUseCase> joinCommunityProvider,
      c_2<JoinVideoUseCase> joinVideoProvider,
      c_2<LeaveVideoUseCase> leaveVideoProvider,
      c_2<LikeLiveUseCase> likeLiveProvider,
      c_2<SavedStateHandle> savedStateHandleProvider, c_2<Logger3> loggerProvider) {
    return new WTvSampleViewModelFactory(categoryMediaPostsProvider, checkJoinCommunityProvider, communityLiveTabProvider, communityLiveTabPostsPagingDataProvider, communityMediaPostsPagingDataProvider, communityRecomMediaPostsPagingDataProvider, communityTvHomeProvider, communityTvHomePackageMoreProvider, communitiesProvider, communityByIdProvider, communityMeProvider, communityNoticeListProvider, communityProductProvider, endedLivePostsProvider, endedLivePostsProvider2, joinedCommunitiesProvider, livePlayInfoProvider, liveStatusInfoProvider, liveVideoInfoProvider, mePurchaseProductProvider, mediaPostInfoProvider, serviceNoticesProvider, onAirLivePostsProvider, paidStatusProvider, postIdsProvider, recentMediaMyArtistProvider, recentMediaPostsProvider, recentProductsProvider, reservedLivePostsProvider, userHistoryProvider, userHistoryPostsProvider, vODPlayInfoProvider, searchCommunityProvider, addPostCheerUpProvider, postReadProvider, deleteCheerUpProvider, deleteUserHistoryProvider, mediaGroupProvider, joinCommunityProvider, joinVideoProvider, leaveVideoProvider, likeLiveProvider, savedStateHandleProvider, loggerProvider);
  }

  /**
   * Builds the view model from ready instances without touching any source, so callers holding the
   * objects can skip the factory. Arguments are passed on positionally, in the order received.
   */
  public static WTvSampleViewModel newInstance(GetCategoryMediaPostsUseCase categoryMediaPosts,
      CheckJoinCommunityUseCase checkJoinCommunity,
      GetCommunityLiveTabUseCase communityLiveTab,
      GetCommunityLiveTabPostsPagingDataUseCase communityLiveTabPostsPagingData,
      GetCommunityMediaPostsPagingDataUseCase communityMediaPostsPagingData,
      GetCommunityRecomMediaPostsPagingDataUseCase communityRecomMediaPostsPagingData,
      GetCommunityTvHomeUseCase communityTvHome,
      GetCommunityTvHomePackageMoreUseCase communityTvHomePackageMore,
      GetCommunitiesUseCase communities, GetCommunityByIdUseCase communityById,
      GetCommunityMeUseCase communityMe, GetCommunityNoticeListUseCase communityNoticeList,
      GetCommunityProductUseCase communityProduct, GetEndedLivePostsUseCase endedLivePosts,
      GetEndedLivePostsUseCase endedLivePostsAlt,
      GetJoinedCommunitiesUseCase joinedCommunities, GetLivePlayInfoUseCase livePlayInfo,
      GetLiveStatusInfoUseCase liveStatusInfo, GetLiveVideoInfoUseCase liveVideoInfo,
      GetMePurchaseProductUseCase mePurchaseProduct, GetMediaPostInfoUseCase mediaPostInfo,
      GetServiceNoticesUseCase serviceNotices, GetOnAirLivePostsUseCase onAirLivePosts,
      GetPaidStatusUseCase paidStatus, GetPostIdsUseCase postIds,
      GetRecentMediaMyArtistUseCase recentMediaMyArtist,
      GetRecentMediaPostsUseCase recentMediaPosts, GetRecentProductsUseCase recentProducts,
      GetReservedLivePostsUseCase reservedLivePosts, GetUserHistoryUseCase userHistory,
      GetUserHistoryPostsUseCase userHistoryPosts, GetVODPlayInfoUseCase vODPlayInfo,
      SearchCommunityUseCase searchCommunity, AddPostCheerUpUseCase addPostCheerUp,
      PostReadUseCase postRead, DeleteCheerUpUseCase deleteCheerUp,
      DeleteUserHistoryUseCase deleteUserHistory, GetMediaGroupUseCase mediaGroup,
      JoinCommunityUseCase joinCommunity, JoinVideoUseCase joinVideo,
      LeaveVideoUseCase leaveVideo, LikeLiveUseCase likeLive, SavedStateHandle savedStateHandle,
      Logger3 logger) {
    // endedLivePosts comes before endedLivePostsAlt here. Both are GetEndedLivePostsUseCase, so
    // exchanging them compiles and silently swaps which instance fills each slot.
    return new WTvSampleViewModel(categoryMediaPosts, checkJoinCommunity, communityLiveTab, communityLiveTabPostsPagingData, communityMediaPostsPagingData, communityRecomMediaPostsPagingData, communityTvHome, communityTvHomePackageMore, communities, communityById, communityMe, communityNoticeList, communityProduct, endedLivePosts, endedLivePostsAlt, joinedCommunities, livePlayInfo, liveStatusInfo, liveVideoInfo, mePurchaseProduct, mediaPostInfo, serviceNotices, onAirLivePosts, paidStatus, postIds, recentMediaMyArtist, recentMediaPosts, recentProducts, reservedLivePosts, userHistory, userHistoryPosts, vODPlayInfo, searchCommunity, addPostCheerUp, postRead, deleteCheerUp, deleteUserHistory, mediaGroup, joinCommunity, joinVideo, leaveVideo, likeLive, savedStateHandle, logger);
  }
}
