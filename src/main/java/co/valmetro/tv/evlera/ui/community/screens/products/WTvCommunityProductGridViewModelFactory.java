/*
 * Builds WTvCommunityProductGridViewModel objects for Dagger from two providers: a
 * SavedStateHandle and a paging-data use case. The constructor and create store the providers.
 * Each get call reads both providers and passes the values to newInstance, which calls the view
 * model constructor in the same order.
 */
package co.valmetro.tv.evlera.ui.community.screens.products;

import androidx.lifecycle.SavedStateHandle;

import co.valmetro.tv.evlera.domain.GetCommunityRecomMediaPostsPagingDataUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WTvCommunityProductGridViewModelFactory implements Factory<WTvCommunityProductGridViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public final Provider<GetCommunityRecomMediaPostsPagingDataUseCase> recomMediaPostsUseCaseProvider;

  public WTvCommunityProductGridViewModelFactory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetCommunityRecomMediaPostsPagingDataUseCase> recomMediaPostsUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.recomMediaPostsUseCaseProvider = recomMediaPostsUseCaseProvider;
  }

  @Override
  public WTvCommunityProductGridViewModel get() {
    // Both providers are read on every call, so any sharing of the use case between view models
    // comes from the provider's scoping. The argument order must match newInstance.
    return newInstance(savedStateHandleProvider.get(), recomMediaPostsUseCaseProvider.get());
  }

  /**
   * Same as the constructor. It reads no provider until get runs.
   */
  public static WTvCommunityProductGridViewModelFactory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetCommunityRecomMediaPostsPagingDataUseCase> recomMediaPostsUseCaseProvider) {
    return new WTvCommunityProductGridViewModelFactory(savedStateHandleProvider, recomMediaPostsUseCaseProvider);
  }

  /**
   * Builds the view model directly from dependencies a caller already holds, skipping the
   * providers.
   */
  public static WTvCommunityProductGridViewModel newInstance(SavedStateHandle savedStateHandle,
      GetCommunityRecomMediaPostsPagingDataUseCase recomMediaPostsUseCase) {
    return new WTvCommunityProductGridViewModel(savedStateHandle, recomMediaPostsUseCase);
  }
}
