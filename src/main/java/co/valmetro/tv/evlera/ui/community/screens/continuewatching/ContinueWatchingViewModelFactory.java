package co.valmetro.tv.evlera.ui.community.screens.continuewatching;

import androidx.lifecycle.SavedStateHandle;

import co.valmetro.tv.evlera.domain.GetUserHistoryPostsUseCase;
import co.valmetro.tv.evlera.domain.GetUserHistoryUseCase;
import co.valmetro.evlera.domain.watchedvideo.GetPostIdsUseCase;

import ly.c_2;

import dagger.internal.QualifierMetadata;
import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.r_2;

/**
 * Creates a fresh WTvCommunityContinueWatchingViewModel per get() call. It reads one value from
 * each of the four providers at that moment, not when the factory is built.
 */
@e_2
@QualifierMetadata
@r_2
public final class ContinueWatchingViewModelFactory implements h_2<WTvCommunityContinueWatchingViewModel> {
  public final c_2<SavedStateHandle> savedStateHandleProvider;

  public final c_2<GetUserHistoryUseCase> getUserHistoryUseCaseProvider;

  public final c_2<GetPostIdsUseCase> getPostIdsUseCaseProvider;

  public final c_2<GetUserHistoryPostsUseCase> getUserHistoryPostsUseCaseProvider;

  public ContinueWatchingViewModelFactory(c_2<SavedStateHandle> savedStateHandleProvider,
      c_2<GetUserHistoryUseCase> getUserHistoryUseCaseProvider,
      c_2<GetPostIdsUseCase> getPostIdsUseCaseProvider,
      c_2<GetUserHistoryPostsUseCase> getUserHistoryPostsUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getUserHistoryUseCaseProvider = getUserHistoryUseCaseProvider;
    this.getPostIdsUseCaseProvider = getPostIdsUseCaseProvider;
    this.getUserHistoryPostsUseCaseProvider = getUserHistoryPostsUseCaseProvider;
  }

  @Override
  public WTvCommunityContinueWatchingViewModel get() {
    // Argument order must mirror the view model constructor: saved state, user history, post ids,
    // then history posts.
    return newInstance(savedStateHandleProvider.get(), getUserHistoryUseCaseProvider.get(), getPostIdsUseCaseProvider.get(), getUserHistoryPostsUseCaseProvider.get());
  }

  /**
   * Static equivalent of the constructor. It takes the four providers in the same order as the
   * fields.
   */
  public static ContinueWatchingViewModelFactory create(
      c_2<SavedStateHandle> savedStateHandleProvider,
      c_2<GetUserHistoryUseCase> getUserHistoryUseCaseProvider,
      c_2<GetPostIdsUseCase> getPostIdsUseCaseProvider,
      c_2<GetUserHistoryPostsUseCase> getUserHistoryPostsUseCaseProvider) {
    return new ContinueWatchingViewModelFactory(savedStateHandleProvider, getUserHistoryUseCaseProvider, getPostIdsUseCaseProvider, getUserHistoryPostsUseCaseProvider);
  }

  /**
   * Bypasses the providers for callers that already hold all four dependencies.
   */
  public static WTvCommunityContinueWatchingViewModel newInstance(SavedStateHandle savedStateHandle,
      GetUserHistoryUseCase getUserHistoryUseCase, GetPostIdsUseCase getPostIdsUseCase,
      GetUserHistoryPostsUseCase getUserHistoryPostsUseCase) {
    return new WTvCommunityContinueWatchingViewModel(savedStateHandle, getUserHistoryUseCase, getPostIdsUseCase, getUserHistoryPostsUseCase);
  }
}
