/*
 * Unscoped Dagger factory that builds a PayProcessAnalytics from one ManagerInitializer, which is
 * held in a field named networkDelegateProvider. Each get() resolves that provider and passes the
 * value to newInstance, so every call creates a separate PayProcessAnalytics.
 */
package co.evlera.common.analytics;

import co.valmetro.evlera.base.android.manager.ManagerInitializer;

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
public final class SessionTrackerFactory implements Factory<PayProcessAnalytics> {
  public final Provider<ManagerInitializer> networkDelegateProvider;

  public SessionTrackerFactory(Provider<ManagerInitializer> networkDelegateProvider) {
    this.networkDelegateProvider = networkDelegateProvider;
  }

  @Override
  public PayProcessAnalytics get() {
    return newInstance(networkDelegateProvider.get());
  }

  public static SessionTrackerFactory create(
      Provider<ManagerInitializer> networkDelegateProvider) {
    return new SessionTrackerFactory(networkDelegateProvider);
  }

  // Static builder for callers that already hold a ManagerInitializer.
  public static PayProcessAnalytics newInstance(ManagerInitializer networkDelegate) {
    return new PayProcessAnalytics(networkDelegate);
  }
}
