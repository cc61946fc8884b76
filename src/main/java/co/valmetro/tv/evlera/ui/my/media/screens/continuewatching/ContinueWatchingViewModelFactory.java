/*
 * Builds the continue-watching view model for Dagger from four use cases, each obtained from its
 * own Provider. get pulls one value from every provider and passes them to newInstance, which
 * calls the view model constructor; create and the public constructor only store the providers.
 * The empty scope metadata marks the binding as unscoped, so nothing here caches a view model.
 */
package co.valmetro.tv.evlera.ui.my.media.screens.continuewatching;

import co.valmetro.tv.evlera.domain.DeleteUserHistoryUseCase;
import co.valmetro.tv.evlera.domain.GetUserHistoryPostsUseCase;
import co.valmetro.tv.evlera.domain.GetUserHistoryUseCase;
import co.valmetro.evlera.domain.watchedvideo.GetPostIdsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContinueWatchingViewModelFactory implements Factory<WTvContinueWatchingViewModel> {
  /**
   * The four providers are kept rather than their values so each get call resolves its
   * dependencies at that moment.
   */
  public final Provider<GetUserHistoryUseCase> getUserHistoryUseCaseProvider;

  public final Provider<DeleteUserHistoryUseCase> deleteUserHistoryUseCaseProvider;

  public final Provider<GetPostIdsUseCase> getPostIdsUseCaseProvider;

  public final Provider<GetUserHistoryPostsUseCase> getUserHistoryPostsUseCaseProvider;

  public ContinueWatchingViewModelFactory(
      Provider<GetUserHistoryUseCase> getUserHistoryUseCaseProvider,
      Provider<DeleteUserHistoryUseCase> deleteUserHistoryUseCaseProvider,
      Provider<GetPostIdsUseCase> getPostIdsUseCaseProvider,
      Provider<GetUserHistoryPostsUseCase> getUserHistoryPostsUseCaseProvider) {
    this.getUserHistoryUseCaseProvider = getUserHistoryUseCaseProvider;
    this.deleteUserHistoryUseCaseProvider = deleteUserHistoryUseCaseProvider;
    this.getPostIdsUseCaseProvider = getPostIdsUseCaseProvider;
    this.getUserHistoryPostsUseCaseProvider = getUserHistoryPostsUseCaseProvider;
  }

  @Override
  public WTvContinueWatchingViewModel get() {
    // Providers are read in constructor order: history, delete, post ids, history posts; each call
    // yields a new view model, so two calls give two separate instances.
    return newInstance(getUserHistoryUseCaseProvider.get(), deleteUserHistoryUseCaseProvider.get(), getPostIdsUseCaseProvider.get(), getUserHistoryPostsUseCaseProvider.get());
  }

  public static ContinueWatchingViewModelFactory create(
      Provider<GetUserHistoryUseCase> getUserHistoryUseCaseProvider,
      Provider<DeleteUserHistoryUseCase> deleteUserHistoryUseCaseProvider,
      Provider<GetPostIdsUseCase> getPostIdsUseCaseProvider,
      Provider<GetUserHistoryPostsUseCase> getUserHistoryPostsUseCaseProvider) {
    return new ContinueWatchingViewModelFactory(getUserHistoryUseCaseProvider, deleteUserHistoryUseCaseProvider, getPostIdsUseCaseProvider, getUserHistoryPostsUseCaseProvider);
  }

  public static WTvContinueWatchingViewModel newInstance(GetUserHistoryUseCase getUserHistoryUseCase,
      DeleteUserHistoryUseCase deleteUserHistoryUseCase, GetPostIdsUseCase getPostIdsUseCase,
      GetUserHistoryPostsUseCase getUserHistoryPostsUseCase) {
    // Static so code holding already-resolved use cases can build the view model directly, without
    // going through the providers.
    return new WTvContinueWatchingViewModel(getUserHistoryUseCase, deleteUserHistoryUseCase, getPostIdsUseCase, getUserHistoryPostsUseCase);
  }
}
