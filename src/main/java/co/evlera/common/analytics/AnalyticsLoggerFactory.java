/*
 * Dagger factory that builds an AppsFlyerEventTracker around an AnalyticsTracker. Its scope
 * metadata is empty, so the factory is unscoped: each get() resolves the stored provider and hands
 * the result to newInstance, which creates a new tracker on every call.
 */
package co.evlera.common.analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AnalyticsLoggerFactory implements Factory<AppsFlyerEventTracker> {
  public final Provider<AnalyticsTracker> analyticsManagerProvider;

  public AnalyticsLoggerFactory(Provider<AnalyticsTracker> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public AppsFlyerEventTracker get() {
    // The provider is resolved only at this point, not when the factory is constructed, and a
    // separate tracker comes back on each call.
    return newInstance(analyticsManagerProvider.get());
  }

  public static AnalyticsLoggerFactory create(
      Provider<AnalyticsTracker> analyticsManagerProvider) {
    return new AnalyticsLoggerFactory(analyticsManagerProvider);
  }

  // Static, so a caller that already holds an AnalyticsTracker can build the tracker without
  // wrapping it in a Provider.
  public static AppsFlyerEventTracker newInstance(AnalyticsTracker analyticsManager) {
    return new AppsFlyerEventTracker(analyticsManager);
  }
}
