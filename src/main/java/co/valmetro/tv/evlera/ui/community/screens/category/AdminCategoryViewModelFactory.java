/*
 * Creates the admin category view model from a single SavedStateHandle by implementing Dagger's
 * Factory interface.
 */
package co.valmetro.tv.evlera.ui.community.screens.category;

import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AdminCategoryViewModelFactory implements Factory<WTvCommunityAdminCategoryViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public AdminCategoryViewModelFactory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public WTvCommunityAdminCategoryViewModel get() {
    // Each call builds a new view model. The handle is read from the provider at call time, not
    // when the factory is created.
    return newInstance(savedStateHandleProvider.get());
  }

  public static AdminCategoryViewModelFactory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new AdminCategoryViewModelFactory(savedStateHandleProvider);
  }

  /**
   * Builds the view model directly from a ready handle. get and any caller that already holds a
   * handle both use this path.
   */
  public static WTvCommunityAdminCategoryViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new WTvCommunityAdminCategoryViewModel(savedStateHandle);
  }
}
