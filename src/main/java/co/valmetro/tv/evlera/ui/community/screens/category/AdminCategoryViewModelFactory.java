package co.valmetro.tv.evlera.ui.community.screens.category;

import androidx.lifecycle.SavedStateHandle;

import ly.c_2;

import dagger.internal.QualifierMetadata;
import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.r_2;

/**
 * Builds a new WTvCommunityAdminCategoryViewModel on every get(). Nothing is cached here, so each
 * call reads the SavedStateHandle provider afresh.
 */
@e_2
@QualifierMetadata
@r_2
public final class AdminCategoryViewModelFactory implements h_2<WTvCommunityAdminCategoryViewModel> {
  public final c_2<SavedStateHandle> savedStateHandleProvider;

  public AdminCategoryViewModelFactory(c_2<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public WTvCommunityAdminCategoryViewModel get() {
    return newInstance(savedStateHandleProvider.get());
  }

  public static AdminCategoryViewModelFactory create(
      c_2<SavedStateHandle> savedStateHandleProvider) {
    return new AdminCategoryViewModelFactory(savedStateHandleProvider);
  }

  /**
   * Static path for callers that already hold a SavedStateHandle and need no provider.
   */
  public static WTvCommunityAdminCategoryViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new WTvCommunityAdminCategoryViewModel(savedStateHandle);
  }
}
