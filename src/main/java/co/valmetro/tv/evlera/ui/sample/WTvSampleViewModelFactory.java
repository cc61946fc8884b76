/*
 * Builds WTvSampleViewModel instances for Dagger from 44 injected providers: 42 use cases, a
 * SavedStateHandle and a Logger. The constructor, or create, which only forwards to it, stores
 * each provider in a final field. get() then asks every provider for an instance and hands the
 * results to newInstance, which calls the view model constructor. The parameter lists, the get()
 * call and the constructor call all share one fixed order, so argument position, not name, decides
 * where each value lands. The factory keeps no state beyond the providers and caches nothing.
 */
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
import dagger.internal.ScopeMetadata;
import co.valmetro.evlera.base.android.util.Logger;
import javax.inject.Provider;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class WTvSampleViewModelFactory implements Factory<WTvSampleViewModel> {
  /**
   * Read first in get(), this becomes argument 1 of newInstance. Like every field below, it is
   * assigned once in the constructor and never reassigned.
   */
  public final Provider<GetCategoryMediaPostsUseCase> categoryMediaPostsProvider;

  /**
   * Argument 2 of newInstance.
   */
  public final Provider<CheckJoinCommunityUseCase> checkJoinCommunityProvider;

  /**
   * Argument 3.
   */
  public final Provider<GetCommunityLiveTabUseCase> communityLiveTabProvider;

  /**
   * Argument 4, the first of three paging-data use cases that sit next to each other.
   */
  public final Provider<GetCommunityLiveTabPostsPagingDataUseCase> communityLiveTabPostsPagingDataProvider;

  /**
   * Argument 5.
   */
  public final Provider<GetCommunityMediaPostsPagingDataUseCase> communityMediaPostsPagingDataProvider;

  /**
   * Argument 6.
   */
  public final Provider<GetCommunityRecomMediaPostsPagingDataUseCase> communityRecomMediaPostsPagingDataProvider;

  /**
   * Argument 7. The package-more use case follows it directly as argument 8.
   */
  public final Provider<GetCommunityTvHomeUseCase> communityTvHomeProvider;

  /**
   * Argument 8.
   */
  public final Provider<GetCommunityTvHomePackageMoreUseCase> communityTvHomePackageMoreProvider;

  /**
   * Argument 9.
   */
  public final Provider<GetCommunitiesUseCase> communitiesProvider;

  /**
   * Argument 10.
   */
  public final Provider<GetCommunityByIdUseCase> communityByIdProvider;

  /**
   * Argument 11.
   */
  public final Provider<GetCommunityMeUseCase> communityMeProvider;

  /**
   * Argument 12.
   */
  public final Provider<GetCommunityNoticeListUseCase> communityNoticeListProvider;

  /**
   * Argument 13.
   */
  public final Provider<GetCommunityProductUseCase> communityProductProvider;

  /**
   * Argument 14, which feeds the newInstance parameter endedLivePosts.
   */
  public final Provider<GetEndedLivePostsUseCase> endedLivePostsProvider;

  /**
   * Argument 15, which feeds the newInstance parameter endedLivePostsAlt. It has the same type as
   * the field above, so the compiler cannot tell the two apart.
   */
  public final Provider<GetEndedLivePostsUseCase> endedLivePostsProvider2;

  /**
   * Argument 16.
   */
  public final Provider<GetJoinedCommunitiesUseCase> joinedCommunitiesProvider;

  /**
   * Argument 17.
   */
  public final Provider<GetLivePlayInfoUseCase> livePlayInfoProvider;

  /**
   * Argument 18.
   */
  public final Provider<GetLiveStatusInfoUseCase> liveStatusInfoProvider;

  /**
   * Argument 19.
   */
  public final Provider<GetLiveVideoInfoUseCase> liveVideoInfoProvider;

  /**
   * Argument 20.
   */
  public final Provider<GetMePurchaseProductUseCase> mePurchaseProductProvider;

  /**
   * Argument 21.
   */
  public final Provider<GetMediaPostInfoUseCase> mediaPostInfoProvider;

  /**
   * Argument 22. It sits between mediaPostInfo and onAirLivePosts, out of alphabetical order, and
   * has to stay there to match newInstance and the constructor call inside it.
   */
  public final Provider<GetServiceNoticesUseCase> serviceNoticesProvider;

  /**
   * Argument 23.
   */
  public final Provider<GetOnAirLivePostsUseCase> onAirLivePostsProvider;

  /**
   * Argument 24.
   */
  public final Provider<GetPaidStatusUseCase> paidStatusProvider;

  /**
   * Argument 25. It is one of the five use cases imported from co.valmetro.evlera.domain packages
   * rather than co.valmetro.tv.evlera.domain.
   */
  public final Provider<GetPostIdsUseCase> postIdsProvider;

  /**
   * Argument 26.
   */
  public final Provider<GetRecentMediaMyArtistUseCase> recentMediaMyArtistProvider;

  /**
   * Argument 27.
   */
  public final Provider<GetRecentMediaPostsUseCase> recentMediaPostsProvider;

  /**
   * Argument 28.
   */
  public final Provider<GetRecentProductsUseCase> recentProductsProvider;

  /**
   * Argument 29.
   */
  public final Provider<GetReservedLivePostsUseCase> reservedLivePostsProvider;

  /**
   * Argument 30.
   */
  public final Provider<GetUserHistoryUseCase> userHistoryProvider;

  /**
   * Argument 31.
   */
  public final Provider<GetUserHistoryPostsUseCase> userHistoryPostsProvider;

  /**
   * Argument 32.
   */
  public final Provider<GetVODPlayInfoUseCase> vODPlayInfoProvider;

  /**
   * Argument 33.
   */
  public final Provider<SearchCommunityUseCase> searchCommunityProvider;

  /**
   * Argument 34, imported from co.valmetro.evlera.domain.post.
   */
  public final Provider<AddPostCheerUpUseCase> addPostCheerUpProvider;

  /**
   * Argument 35, also imported from co.valmetro.evlera.domain.post.
   */
  public final Provider<PostReadUseCase> postReadProvider;

  /**
   * Argument 36, the third use case imported from co.valmetro.evlera.domain.post.
   */
  public final Provider<DeleteCheerUpUseCase> deleteCheerUpProvider;

  /**
   * Argument 37.
   */
  public final Provider<DeleteUserHistoryUseCase> deleteUserHistoryProvider;

  /**
   * Argument 38, imported from co.valmetro.evlera.domain.playback.
   */
  public final Provider<GetMediaGroupUseCase> mediaGroupProvider;

  /**
   * Argument 39.
   */
  public final Provider<JoinCommunityUseCase> joinCommunityProvider;

  /**
   * Argument 40.
   */
  public final Provider<JoinVideoUseCase> joinVideoProvider;

  /**
   * Argument 41.
   */
  public final Provider<LeaveVideoUseCase> leaveVideoProvider;

  /**
   * Argument 42, the last use case.
   */
  public final Provider<LikeLiveUseCase> likeLiveProvider;

  /**
   * Argument 43, one of the two inputs that are not use cases. Because it sits behind a Provider,
   * it is resolved on each get() rather than when the factory is built.
   */
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Argument 44, the last one read in get().
   */
  public final Provider<Logger> loggerProvider;

  /**
   * Stores the providers without calling any of them, so no use case is created until get().
   * Nothing is checked for null. A null provider is accepted here and fails with a
   * NullPointerException only when get() reaches its field.
   */
  public WTvSampleViewModelFactory(
      Provider<GetCategoryMediaPostsUseCase> categoryMediaPostsProvider,
      Provider<CheckJoinCommunityUseCase> checkJoinCommunityProvider,
      Provider<GetCommunityLiveTabUseCase> communityLiveTabProvider,
      Provider<GetCommunityLiveTabPostsPagingDataUseCase> communityLiveTabPostsPagingDataProvider,
      Provider<GetCommunityMediaPostsPagingDataUseCase> communityMediaPostsPagingDataProvider,
      Provider<GetCommunityRecomMediaPostsPagingDataUseCase> communityRecomMediaPostsPagingDataProvider,
      Provider<GetCommunityTvHomeUseCase> communityTvHomeProvider,
      Provider<GetCommunityTvHomePackageMoreUseCase> communityTvHomePackageMoreProvider,
      Provider<GetCommunitiesUseCase> communitiesProvider,
      Provider<GetCommunityByIdUseCase> communityByIdProvider,
      Provider<GetCommunityMeUseCase> communityMeProvider,
      Provider<GetCommunityNoticeListUseCase> communityNoticeListProvider,
      Provider<GetCommunityProductUseCase> communityProductProvider,
      Provider<GetEndedLivePostsUseCase> endedLivePostsProvider,
      Provider<GetEndedLivePostsUseCase> endedLivePostsProvider2,
      Provider<GetJoinedCommunitiesUseCase> joinedCommunitiesProvider,
      Provider<GetLivePlayInfoUseCase> livePlayInfoProvider,
      Provider<GetLiveStatusInfoUseCase> liveStatusInfoProvider,
      Provider<GetLiveVideoInfoUseCase> liveVideoInfoProvider,
      Provider<GetMePurchaseProductUseCase> mePurchaseProductProvider,
      Provider<GetMediaPostInfoUseCase> mediaPostInfoProvider,
      Provider<GetServiceNoticesUseCase> serviceNoticesProvider,
      Provider<GetOnAirLivePostsUseCase> onAirLivePostsProvider,
      Provider<GetPaidStatusUseCase> paidStatusProvider,
      Provider<GetPostIdsUseCase> postIdsProvider,
      Provider<GetRecentMediaMyArtistUseCase> recentMediaMyArtistProvider,
      Provider<GetRecentMediaPostsUseCase> recentMediaPostsProvider,
      Provider<GetRecentProductsUseCase> recentProductsProvider,
      Provider<GetReservedLivePostsUseCase> reservedLivePostsProvider,
      Provider<GetUserHistoryUseCase> userHistoryProvider,
      Provider<GetUserHistoryPostsUseCase> userHistoryPostsProvider,
      Provider<GetVODPlayInfoUseCase> vODPlayInfoProvider,
      Provider<SearchCommunityUseCase> searchCommunityProvider,
      Provider<AddPostCheerUpUseCase> addPostCheerUpProvider,
      Provider<PostReadUseCase> postReadProvider,
      Provider<DeleteCheerUpUseCase> deleteCheerUpProvider,
      Provider<DeleteUserHistoryUseCase> deleteUserHistoryProvider,
      Provider<GetMediaGroupUseCase> mediaGroupProvider,
      Provider<JoinCommunityUseCase> joinCommunityProvider,
      Provider<JoinVideoUseCase> joinVideoProvider,
      Provider<LeaveVideoUseCase> leaveVideoProvider,
      Provider<LikeLiveUseCase> likeLiveProvider,
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Logger> loggerProvider) {
    // Each parameter is copied into the field of the same name. The order of these assignments has
    // no effect, because nothing is read until get().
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
    // These two providers share a type. Swapping them at a call site would still compile and would
    // silently exchange the values that reach endedLivePosts and endedLivePostsAlt.
    this.endedLivePostsProvider = endedLivePostsProvider;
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

  /**
   * Each call resolves every provider once and builds a new view model through newInstance, so two
   * calls return two distinct view models. Whether those view models share use case objects
   * depends on how each provider is bound, not on this class.
   */
  @Override
  public WTvSampleViewModel get() {
    // Java evaluates arguments left to right, so providers are queried in field order,
    // categoryMediaPostsProvider first and loggerProvider last. If one of them throws, the later
    // ones are not queried and no view model is built.
    return newInstance(categoryMediaPostsProvider.get(), checkJoinCommunityProvider.get(), communityLiveTabProvider.get(), communityLiveTabPostsPagingDataProvider.get(), communityMediaPostsPagingDataProvider.get(), communityRecomMediaPostsPagingDataProvider.get(), communityTvHomeProvider.get(), communityTvHomePackageMoreProvider.get(), communitiesProvider.get(), communityByIdProvider.get(), communityMeProvider.get(), communityNoticeListProvider.get(), communityProductProvider.get(), endedLivePostsProvider.get(), endedLivePostsProvider2.get(), joinedCommunitiesProvider.get(), livePlayInfoProvider.get(), liveStatusInfoProvider.get(), liveVideoInfoProvider.get(), mePurchaseProductProvider.get(), mediaPostInfoProvider.get(), serviceNoticesProvider.get(), onAirLivePostsProvider.get(), paidStatusProvider.get(), postIdsProvider.get(), recentMediaMyArtistProvider.get(), recentMediaPostsProvider.get(), recentProductsProvider.get(), reservedLivePostsProvider.get(), userHistoryProvider.get(), userHistoryPostsProvider.get(), vODPlayInfoProvider.get(), searchCommunityProvider.get(), addPostCheerUpProvider.get(), postReadProvider.get(), deleteCheerUpProvider.get(), deleteUserHistoryProvider.get(), mediaGroupProvider.get(), joinCommunityProvider.get(), joinVideoProvider.get(), leaveVideoProvider.get(), likeLiveProvider.get(), savedStateHandleProvider.get(), loggerProvider.get());
  }

  /**
   * Static entry point taking the same 44 parameters in the same order. It only forwards them to
   * the constructor, adding no checks or caching, and each call returns a new factory.
   */
  public static WTvSampleViewModelFactory create(
      Provider<GetCategoryMediaPostsUseCase> categoryMediaPostsProvider,
      Provider<CheckJoinCommunityUseCase> checkJoinCommunityProvider,
      Provider<GetCommunityLiveTabUseCase> communityLiveTabProvider,
      Provider<GetCommunityLiveTabPostsPagingDataUseCase> communityLiveTabPostsPagingDataProvider,
      Provider<GetCommunityMediaPostsPagingDataUseCase> communityMediaPostsPagingDataProvider,
      Provider<GetCommunityRecomMediaPostsPagingDataUseCase> communityRecomMediaPostsPagingDataProvider,
      Provider<GetCommunityTvHomeUseCase> communityTvHomeProvider,
      Provider<GetCommunityTvHomePackageMoreUseCase> communityTvHomePackageMoreProvider,
      Provider<GetCommunitiesUseCase> communitiesProvider,
      Provider<GetCommunityByIdUseCase> communityByIdProvider,
      Provider<GetCommunityMeUseCase> communityMeProvider,
      Provider<GetCommunityNoticeListUseCase> communityNoticeListProvider,
      Provider<GetCommunityProductUseCase> communityProductProvider,
      Provider<GetEndedLivePostsUseCase> endedLivePostsProvider,
      Provider<GetEndedLivePostsUseCase> endedLivePostsProvider2,
      Provider<GetJoinedCommunitiesUseCase> joinedCommunitiesProvider,
      Provider<GetLivePlayInfoUseCase> livePlayInfoProvider,
      Provider<GetLiveStatusInfoUseCase> liveStatusInfoProvider,
      Provider<GetLiveVideoInfoUseCase> liveVideoInfoProvider,
      Provider<GetMePurchaseProductUseCase> mePurchaseProductProvider,
      Provider<GetMediaPostInfoUseCase> mediaPostInfoProvider,
      Provider<GetServiceNoticesUseCase> serviceNoticesProvider,
      Provider<GetOnAirLivePostsUseCase> onAirLivePostsProvider,
      Provider<GetPaidStatusUseCase> paidStatusProvider,
      Provider<GetPostIdsUseCase> postIdsProvider,
      Provider<GetRecentMediaMyArtistUseCase> recentMediaMyArtistProvider,
      Provider<GetRecentMediaPostsUseCase> recentMediaPostsProvider,
      Provider<GetRecentProductsUseCase> recentProductsProvider,
      Provider<GetReservedLivePostsUseCase> reservedLivePostsProvider,
      Provider<GetUserHistoryUseCase> userHistoryProvider,
      Provider<GetUserHistoryPostsUseCase> userHistoryPostsProvider,
      Provider<GetVODPlayInfoUseCase> vODPlayInfoProvider,
      Provider<SearchCommunityUseCase> searchCommunityProvider,
      Provider<AddPostCheerUpUseCase> addPostCheerUpProvider,
      Provider<PostReadUseCase> postReadProvider,
      Provider<DeleteCheerUpUseCase> deleteCheerUpProvider,
      Provider<DeleteUserHistoryUseCase> deleteUserHistoryProvider,
      Provider<GetMediaGroupUseCase> mediaGroupProvider,
      Provider<JoinCommunityUseCase> joinCommunityProvider,
      Provider<JoinVideoUseCase> joinVideoProvider,
      Provider<LeaveVideoUseCase> leaveVideoProvider,
      Provider<LikeLiveUseCase> likeLiveProvider,
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Logger> loggerProvider) {
    // Arguments are passed straight through in declaration order. A mismatch between the two
    // same-typed ended-live providers would not be reported by the compiler.
    return new WTvSampleViewModelFactory(categoryMediaPostsProvider, checkJoinCommunityProvider, communityLiveTabProvider, communityLiveTabPostsPagingDataProvider, communityMediaPostsPagingDataProvider, communityRecomMediaPostsPagingDataProvider, communityTvHomeProvider, communityTvHomePackageMoreProvider, communitiesProvider, communityByIdProvider, communityMeProvider, communityNoticeListProvider, communityProductProvider, endedLivePostsProvider, endedLivePostsProvider2, joinedCommunitiesProvider, livePlayInfoProvider, liveStatusInfoProvider, liveVideoInfoProvider, mePurchaseProductProvider, mediaPostInfoProvider, serviceNoticesProvider, onAirLivePostsProvider, paidStatusProvider, postIdsProvider, recentMediaMyArtistProvider, recentMediaPostsProvider, recentProductsProvider, reservedLivePostsProvider, userHistoryProvider, userHistoryPostsProvider, vODPlayInfoProvider, searchCommunityProvider, addPostCheerUpProvider, postReadProvider, deleteCheerUpProvider, deleteUserHistoryProvider, mediaGroupProvider, joinCommunityProvider, joinVideoProvider, leaveVideoProvider, likeLiveProvider, savedStateHandleProvider, loggerProvider);
  }

  /**
   * Builds the view model directly from ready instances, skipping the providers; get() is one
   * caller. No argument is checked for null here, so handling a null is left to the view model
   * constructor.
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
      Logger logger) {
    // Arguments are passed positionally in the same 44-slot order as the parameters. For example,
    // savedStateHandle goes 43rd and logger 44th. Adding a dependency therefore means inserting it
    // at the same index in the fields, the constructor, create, get(), newInstance and this call.
    return new WTvSampleViewModel(categoryMediaPosts, checkJoinCommunity, communityLiveTab, communityLiveTabPostsPagingData, communityMediaPostsPagingData, communityRecomMediaPostsPagingData, communityTvHome, communityTvHomePackageMore, communities, communityById, communityMe, communityNoticeList, communityProduct, endedLivePosts, endedLivePostsAlt, joinedCommunities, livePlayInfo, liveStatusInfo, liveVideoInfo, mePurchaseProduct, mediaPostInfo, serviceNotices, onAirLivePosts, paidStatus, postIds, recentMediaMyArtist, recentMediaPosts, recentProducts, reservedLivePosts, userHistory, userHistoryPosts, vODPlayInfo, searchCommunity, addPostCheerUp, postRead, deleteCheerUp, deleteUserHistory, mediaGroup, joinCommunity, joinVideo, leaveVideo, likeLive, savedStateHandle, logger);
  }
}
