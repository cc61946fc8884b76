/*
 * Builds the continue-watching view model from a saved-state handle and three use cases for user
 * history and post ids. Dagger passes one provider per dependency through create or the
 * constructor. Each get then resolves all four providers and hands the values to newInstance,
 * which calls the view model's constructor.
 */
package co.valmetro.tv.evlera.ui.community.screens.continuewatching;

import androidx.lifecycle.SavedStateHandle;

import co.valmetro.tv.evlera.domain.GetUserHistoryPostsUseCase;
import co.valmetro.tv.evlera.domain.GetUserHistoryUseCase;
import co.valmetro.evlera.domain.watchedvideo.GetPostIdsUseCase;

import javax.inject.Provider;

import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ContinueWatchingViewModelFactory implements Factory<WTvCommunityContinueWatchingViewModel> {
  /**
   * Providers are stored instead of resolved values, so every get asks them afresh. Whether that
   * yields a new or a shared object depends on how each type is bound.
   */
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public final Provider<GetUserHistoryUseCase> getUserHistoryUseCaseProvider;

  public final Provider<GetPostIdsUseCase> getPostIdsUseCaseProvider;

  public final Provider<GetUserHistoryPostsUseCase> getUserHistoryPostsUseCaseProvider;

  public ContinueWatchingViewModelFactory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetUserHistoryUseCase> getUserHistoryUseCaseProvider,
      Provider<GetPostIdsUseCase> getPostIdsUseCaseProvider,
      Provider<GetUserHistoryPostsUseCase> getUserHistoryPostsUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getUserHistoryUseCaseProvider = getUserHistoryUseCaseProvider;
    this.getPostIdsUseCaseProvider = getPostIdsUseCaseProvider;
    this.getUserHistoryPostsUseCaseProvider = getUserHistoryPostsUseCaseProvider;
  }

  @Override
  public WTvCommunityContinueWatchingViewModel get() {
    // Providers are resolved left to right, and a new view model is built on every call. If one
    // provider throws, the earlier ones have already been called, but no view model is created.
    return newInstance(savedStateHandleProvider.get(), getUserHistoryUseCaseProvider.get(), getPostIdsUseCaseProvider.get(), getUserHistoryPostsUseCaseProvider.get());
  }

  public static ContinueWatchingViewModelFactory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetUserHistoryUseCase> getUserHistoryUseCaseProvider,
      Provider<GetPostIdsUseCase> getPostIdsUseCaseProvider,
      Provider<GetUserHistoryPostsUseCase> getUserHistoryPostsUseCaseProvider) {
    return new ContinueWatchingViewModelFactory(savedStateHandleProvider, getUserHistoryUseCaseProvider, getPostIdsUseCaseProvider, getUserHistoryPostsUseCaseProvider);
  }

  /**
   * Argument order must match the view model's constructor. All four parameter types are distinct,
   * so swapping two arguments in get fails to compile instead of passing the wrong dependency.
   * Adding a dependency means changing the fields, constructor, create, get and this method
   * together.
   */
  public static WTvCommunityContinueWatchingViewModel newInstance(SavedStateHandle savedStateHandle,
      GetUserHistoryUseCase getUserHistoryUseCase, GetPostIdsUseCase getPostIdsUseCase,
      GetUserHistoryPostsUseCase getUserHistoryPostsUseCase) {
    return new WTvCommunityContinueWatchingViewModel(savedStateHandle, getUserHistoryUseCase, getPostIdsUseCase, getUserHistoryPostsUseCase);
  }
}
