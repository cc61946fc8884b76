/*
 * Dagger factory that builds an InAppReviewManager from a Logger and a PreferenceStorage, taking
 * each from its provider only when asked. Callers either wrap providers with create and then call
 * get, or call newInstance directly with values they already have.
 */
package co.valmetro.evlera.base.android.manager;

import co.valmetro.evlera.base.android.util.Logger;
import co.valmetro.evlera.base.android.prefs.PreferenceStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class InAppReviewManagerFactory implements Factory<InAppReviewManager> {
  /**
   * Supplies the Logger, which is passed first to the InAppReviewManager constructor.
   */
  public final javax.inject.Provider<Logger> reviewManagerProvider;

  public final javax.inject.Provider<PreferenceStorage> reviewRequestProvider;

  public InAppReviewManagerFactory(javax.inject.Provider<Logger> reviewManagerProvider,
      javax.inject.Provider<PreferenceStorage> reviewRequestProvider) {
    this.reviewManagerProvider = reviewManagerProvider;
    this.reviewRequestProvider = reviewRequestProvider;
  }

  @Override
  public InAppReviewManager get() {
    // Each call asks both providers again and builds a new manager. This method keeps no instance,
    // so any singleton reuse must happen outside this factory.
    return newInstance(reviewManagerProvider.get(), reviewRequestProvider.get());
  }

  public static InAppReviewManagerFactory create(
      javax.inject.Provider<Logger> reviewManagerProvider,
      javax.inject.Provider<PreferenceStorage> reviewRequestProvider) {
    return new InAppReviewManagerFactory(reviewManagerProvider, reviewRequestProvider);
  }

  public static InAppReviewManager newInstance(Logger reviewManager,
      PreferenceStorage reviewRequest) {
    return new InAppReviewManager(reviewManager, reviewRequest);
  }
}
