/*
 * Builds WTvCommunityPostGridViewModel objects for Dagger from three providers: a SavedStateHandle
 * and two paging-data use cases. The constructor and create only store the providers. Each get
 * call asks every provider for a value and passes the three results to newInstance, which calls
 * the view model constructor in the same argument order. No provider is read before get runs.
 */
package co.valmetro.tv.evlera.ui.community.screens.posts;

import androidx.lifecycle.SavedStateHandle;

import co.valmetro.tv.evlera.domain.GetCommunityLiveTabPostsPagingDataUseCase;
import co.valmetro.tv.evlera.domain.GetCommunityMediaPostsPagingDataUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WTvCommunityPostGridViewModelFactory implements Factory<WTvCommunityPostGridViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public final Provider<GetCommunityMediaPostsPagingDataUseCase> mediaPostsUseCaseProvider;

  public final Provider<GetCommunityLiveTabPostsPagingDataUseCase> liveTabPostsUseCaseProvider;

  public WTvCommunityPostGridViewModelFactory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetCommunityMediaPostsPagingDataUseCase> mediaPostsUseCaseProvider,
      Provider<GetCommunityLiveTabPostsPagingDataUseCase> liveTabPostsUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.mediaPostsUseCaseProvider = mediaPostsUseCaseProvider;
    this.liveTabPostsUseCaseProvider = liveTabPostsUseCaseProvider;
  }

  @Override
  public WTvCommunityPostGridViewModel get() {
    // Providers are read on every call, so whether two view models share a use case object depends
    // on how each provider is scoped. The argument order here must match newInstance and the view
    // model constructor.
    return newInstance(savedStateHandleProvider.get(), mediaPostsUseCaseProvider.get(), liveTabPostsUseCaseProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor. It reads no providers until get is
   * called on the result.
   */
  public static WTvCommunityPostGridViewModelFactory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetCommunityMediaPostsPagingDataUseCase> mediaPostsUseCaseProvider,
      Provider<GetCommunityLiveTabPostsPagingDataUseCase> liveTabPostsUseCaseProvider) {
    return new WTvCommunityPostGridViewModelFactory(savedStateHandleProvider, mediaPostsUseCaseProvider, liveTabPostsUseCaseProvider);
  }

  /**
   * Lets a caller that already holds the three dependencies build the view model directly, without
   * going through providers.
   */
  public static WTvCommunityPostGridViewModel newInstance(SavedStateHandle savedStateHandle,
      GetCommunityMediaPostsPagingDataUseCase mediaPostsUseCase,
      GetCommunityLiveTabPostsPagingDataUseCase liveTabPostsUseCase) {
    return new WTvCommunityPostGridViewModel(savedStateHandle, mediaPostsUseCase, liveTabPostsUseCase);
  }
}
