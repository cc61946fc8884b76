package co.valmetro.evlera.base.android.manager;

import logging.AppLogger;
import storage.PreferenceStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope is applied by the generated component. This factory itself builds a new
 * InAppReviewManager on every get().
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class InAppReviewManagerFactory implements Factory<InAppReviewManager> {
  public final ly.c_2<AppLogger> reviewManagerProvider;

  public final ly.c_2<PreferenceStorage> reviewRequestProvider;

  public InAppReviewManagerFactory(ly.c_2<AppLogger> reviewManagerProvider,
      ly.c_2<PreferenceStorage> reviewRequestProvider) {
    this.reviewManagerProvider = reviewManagerProvider;
    this.reviewRequestProvider = reviewRequestProvider;
  }

  @Override
  public InAppReviewManager get() {
    // Both dependencies are resolved again on each call, in the order the constructor takes them.
    return newInstance(reviewManagerProvider.get(), reviewRequestProvider.get());
  }

  public static InAppReviewManagerFactory create(
      ly.c_2<AppLogger> reviewManagerProvider,
      ly.c_2<PreferenceStorage> reviewRequestProvider) {
    return new InAppReviewManagerFactory(reviewManagerProvider, reviewRequestProvider);
  }

  /**
   * Arguments go in by position: the logger first, then the storage.
   */
  public static InAppReviewManager newInstance(AppLogger reviewManager,
      PreferenceStorage reviewRequest) {
    return new InAppReviewManager(reviewManager, reviewRequest);
  }
}
