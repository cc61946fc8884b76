/*
 * Builds the main community view model from a saved-state handle, ten use cases and a
 * SyncScheduler. Dagger passes the twelve providers through create or the constructor, which only
 * stores them. Each get resolves all twelve in a fixed order and passes the values to newInstance,
 * which calls the view model's constructor. The same sequence appears in the fields, the
 * constructor, create, get and newInstance. A new dependency has to be added at the matching
 * position in each of them, or get and newInstance stop compiling.
 */
package co.valmetro.tv.evlera.ui.community.screens.main;

import androidx.lifecycle.SavedStateHandle;

import co.valmetro.tv.evlera.domain.CheckJoinCommunityUseCase;
import co.valmetro.tv.evlera.domain.GetCommunityLiveTabPostsUseCase;
import co.valmetro.tv.evlera.domain.GetCommunityLiveTabUseCase;
import co.valmetro.tv.evlera.domain.GetCommunityMediaPostsUseCase;
import co.valmetro.tv.evlera.domain.GetCommunityRecomMediaPostsUseCase;
import co.valmetro.tv.evlera.domain.GetCommunityTvHomeUseCase;
import co.valmetro.tv.evlera.domain.GetJoinedCommunitiesUseCase;
import co.valmetro.tv.evlera.domain.GetUserHistoryPostsUseCase;
import co.valmetro.tv.evlera.domain.GetUserHistoryUseCase;
import co.valmetro.evlera.base.android.manager.SyncScheduler;
import co.valmetro.evlera.domain.watchedvideo.GetPostIdsUseCase;

import javax.inject.Provider;

import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CommunityViewModelFactory implements Factory<WTvCommunityViewModel> {
  /**
   * Resolved once per view model, on every get call. The factory never caches the handle, so each
   * view model receives whatever the provider returns at that moment.
   */
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * The next four providers cover the live tab, its posts, the media posts and the recommended
   * media posts. They are passed on in this order, second through fifth, after the handle.
   */
  public final Provider<GetCommunityLiveTabUseCase> getCommunityLiveTabUseCaseProvider;

  public final Provider<GetCommunityLiveTabPostsUseCase> getCommunityLiveTabPostsUseCaseProvider;

  public final Provider<GetCommunityMediaPostsUseCase> getCommunityMediaPostsUseCaseProvider;

  public final Provider<GetCommunityRecomMediaPostsUseCase> getCommunityRecomMediaPostsUseCaseProvider;

  /**
   * Joined communities, post ids, user history and user history posts come sixth through ninth.
   * Post ids come before user history here, unlike in the continue-watching factory, so the order
   * cannot be copied between the two.
   */
  public final Provider<GetJoinedCommunitiesUseCase> getJoinedCommunitiesUseCaseProvider;

  public final Provider<GetPostIdsUseCase> getPostIdsUseCaseProvider;

  public final Provider<GetUserHistoryUseCase> getUserHistoryUseCaseProvider;

  public final Provider<GetUserHistoryPostsUseCase> getUserHistoryPostsUseCaseProvider;

  /**
   * TV home and join check are the tenth and eleventh arguments.
   */
  public final Provider<GetCommunityTvHomeUseCase> getCommunityTvHomeUseCaseProvider;

  public final Provider<CheckJoinCommunityUseCase> checkJoinCommunityUseCaseProvider;

  /**
   * Typed SyncScheduler despite its field name. It is the last argument everywhere, so keep it
   * last when adding dependencies.
   */
  public final Provider<SyncScheduler> baseAndroidManagerProvider;

  /**
   * Only stores the twelve providers. No provider is called here, so lookups and any exceptions
   * they raise are deferred to get.
   */
  public CommunityViewModelFactory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetCommunityLiveTabUseCase> getCommunityLiveTabUseCaseProvider,
      Provider<GetCommunityLiveTabPostsUseCase> getCommunityLiveTabPostsUseCaseProvider,
      Provider<GetCommunityMediaPostsUseCase> getCommunityMediaPostsUseCaseProvider,
      Provider<GetCommunityRecomMediaPostsUseCase> getCommunityRecomMediaPostsUseCaseProvider,
      Provider<GetJoinedCommunitiesUseCase> getJoinedCommunitiesUseCaseProvider,
      Provider<GetPostIdsUseCase> getPostIdsUseCaseProvider,
      Provider<GetUserHistoryUseCase> getUserHistoryUseCaseProvider,
      Provider<GetUserHistoryPostsUseCase> getUserHistoryPostsUseCaseProvider,
      Provider<GetCommunityTvHomeUseCase> getCommunityTvHomeUseCaseProvider,
      Provider<CheckJoinCommunityUseCase> checkJoinCommunityUseCaseProvider,
      Provider<SyncScheduler> baseAndroidManagerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getCommunityLiveTabUseCaseProvider = getCommunityLiveTabUseCaseProvider;
    this.getCommunityLiveTabPostsUseCaseProvider = getCommunityLiveTabPostsUseCaseProvider;
    this.getCommunityMediaPostsUseCaseProvider = getCommunityMediaPostsUseCaseProvider;
    this.getCommunityRecomMediaPostsUseCaseProvider = getCommunityRecomMediaPostsUseCaseProvider;
    this.getJoinedCommunitiesUseCaseProvider = getJoinedCommunitiesUseCaseProvider;
    this.getPostIdsUseCaseProvider = getPostIdsUseCaseProvider;
    this.getUserHistoryUseCaseProvider = getUserHistoryUseCaseProvider;
    this.getUserHistoryPostsUseCaseProvider = getUserHistoryPostsUseCaseProvider;
    this.getCommunityTvHomeUseCaseProvider = getCommunityTvHomeUseCaseProvider;
    this.checkJoinCommunityUseCaseProvider = checkJoinCommunityUseCaseProvider;
    this.baseAndroidManagerProvider = baseAndroidManagerProvider;
  }

  @Override
  public WTvCommunityViewModel get() {
    // Every call returns a new view model. The twelve get calls run left to right. For example, if
    // the TV home provider throws, the first nine providers have already been called but no view
    // model is built. Nothing is cached between calls, so calling get twice asks every provider
    // twice.
    return newInstance(savedStateHandleProvider.get(), getCommunityLiveTabUseCaseProvider.get(), getCommunityLiveTabPostsUseCaseProvider.get(), getCommunityMediaPostsUseCaseProvider.get(), getCommunityRecomMediaPostsUseCaseProvider.get(), getJoinedCommunitiesUseCaseProvider.get(), getPostIdsUseCaseProvider.get(), getUserHistoryUseCaseProvider.get(), getUserHistoryPostsUseCaseProvider.get(), getCommunityTvHomeUseCaseProvider.get(), checkJoinCommunityUseCaseProvider.get(), baseAndroidManagerProvider.get());
  }

  /**
   * Static entry point with the same parameters and order as the constructor. It always returns a
   * fresh factory, not a shared one.
   */
  public static CommunityViewModelFactory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetCommunityLiveTabUseCase> getCommunityLiveTabUseCaseProvider,
      Provider<GetCommunityLiveTabPostsUseCase> getCommunityLiveTabPostsUseCaseProvider,
      Provider<GetCommunityMediaPostsUseCase> getCommunityMediaPostsUseCaseProvider,
      Provider<GetCommunityRecomMediaPostsUseCase> getCommunityRecomMediaPostsUseCaseProvider,
      Provider<GetJoinedCommunitiesUseCase> getJoinedCommunitiesUseCaseProvider,
      Provider<GetPostIdsUseCase> getPostIdsUseCaseProvider,
      Provider<GetUserHistoryUseCase> getUserHistoryUseCaseProvider,
      Provider<GetUserHistoryPostsUseCase> getUserHistoryPostsUseCaseProvider,
      Provider<GetCommunityTvHomeUseCase> getCommunityTvHomeUseCaseProvider,
      Provider<CheckJoinCommunityUseCase> checkJoinCommunityUseCaseProvider,
      Provider<SyncScheduler> baseAndroidManagerProvider) {
    return new CommunityViewModelFactory(savedStateHandleProvider, getCommunityLiveTabUseCaseProvider, getCommunityLiveTabPostsUseCaseProvider, getCommunityMediaPostsUseCaseProvider, getCommunityRecomMediaPostsUseCaseProvider, getJoinedCommunitiesUseCaseProvider, getPostIdsUseCaseProvider, getUserHistoryUseCaseProvider, getUserHistoryPostsUseCaseProvider, getCommunityTvHomeUseCaseProvider, checkJoinCommunityUseCaseProvider, baseAndroidManagerProvider);
  }

  /**
   * Argument order must match the view model's constructor exactly. All twelve parameter types
   * here are distinct, so a reordering in get fails to compile instead of silently passing a wrong
   * dependency. Callers who already hold every dependency can use this without any providers.
   */
  public static WTvCommunityViewModel newInstance(SavedStateHandle savedStateHandle,
      GetCommunityLiveTabUseCase getCommunityLiveTabUseCase,
      GetCommunityLiveTabPostsUseCase getCommunityLiveTabPostsUseCase,
      GetCommunityMediaPostsUseCase getCommunityMediaPostsUseCase,
      GetCommunityRecomMediaPostsUseCase getCommunityRecomMediaPostsUseCase,
      GetJoinedCommunitiesUseCase getJoinedCommunitiesUseCase, GetPostIdsUseCase getPostIdsUseCase,
      GetUserHistoryUseCase getUserHistoryUseCase,
      GetUserHistoryPostsUseCase getUserHistoryPostsUseCase,
      GetCommunityTvHomeUseCase getCommunityTvHomeUseCase,
      CheckJoinCommunityUseCase checkJoinCommunityUseCase, SyncScheduler baseAndroidManager) {
    // The view model takes ownership of whatever objects it is given. This method neither copies
    // nor checks them for null.
    return new WTvCommunityViewModel(savedStateHandle, getCommunityLiveTabUseCase, getCommunityLiveTabPostsUseCase, getCommunityMediaPostsUseCase, getCommunityRecomMediaPostsUseCase, getJoinedCommunitiesUseCase, getPostIdsUseCase, getUserHistoryUseCase, getUserHistoryPostsUseCase, getCommunityTvHomeUseCase, checkJoinCommunityUseCase, baseAndroidManager);
  }
}
