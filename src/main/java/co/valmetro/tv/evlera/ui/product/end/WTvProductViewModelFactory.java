/*
 * Builds WTvProductViewModel instances from a SavedStateHandle provider and a
 * GetCommunityProductUseCase provider. get reads one value from each and passes them to
 * newInstance, which calls the constructor.
 */
package co.valmetro.tv.evlera.ui.product.end;

import androidx.lifecycle.SavedStateHandle;

import co.valmetro.tv.evlera.domain.GetCommunityProductUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WTvProductViewModelFactory implements Factory<WTvProductViewModel> {
  /**
   * Both providers are kept as given and are read only when get runs.
   */
  public final javax.inject.Provider<SavedStateHandle> savedStateHandleProvider;

  public final javax.inject.Provider<GetCommunityProductUseCase> useCaseProvider;

  public WTvProductViewModelFactory(javax.inject.Provider<SavedStateHandle> savedStateHandleProvider,
      javax.inject.Provider<GetCommunityProductUseCase> useCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public WTvProductViewModel get() {
    // Each call makes a new view model, reading the saved state first and the use case second.
    return newInstance(savedStateHandleProvider.get(), useCaseProvider.get());
  }

  public static WTvProductViewModelFactory create(
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider,
      javax.inject.Provider<GetCommunityProductUseCase> useCaseProvider) {
    return new WTvProductViewModelFactory(savedStateHandleProvider, useCaseProvider);
  }

  /**
   * Lets callers holding both dependencies build the view model without providers. No null checks
   * are made.
   */
  public static WTvProductViewModel newInstance(SavedStateHandle savedStateHandle,
      GetCommunityProductUseCase useCase) {
    return new WTvProductViewModel(savedStateHandle, useCase);
  }
}
