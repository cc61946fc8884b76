/*
 * Dagger factory for LimitSeeAnalytics, which needs only a ManagerInitializer. create() wraps a
 * provider supplied by the component. get() resolves that provider on each call and passes the
 * result to newInstance, which calls the constructor.
 */
package co.valmetro.evlera.ui.community.limitsee;

import co.valmetro.evlera.base.android.manager.ManagerInitializer;

import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LimitSeeHelperFactory implements Factory<LimitSeeAnalytics> {
  public final javax.inject.Provider<ManagerInitializer> managerInitializerProvider;

  public LimitSeeHelperFactory(javax.inject.Provider<ManagerInitializer> managerInitializerProvider) {
    this.managerInitializerProvider = managerInitializerProvider;
  }

  @Override
  public LimitSeeAnalytics get() {
    // Builds a new LimitSeeAnalytics on every call; no instance is cached here.
    return newInstance(managerInitializerProvider.get());
  }

  public static LimitSeeHelperFactory create(javax.inject.Provider<ManagerInitializer> managerInitializerProvider) {
    return new LimitSeeHelperFactory(managerInitializerProvider);
  }

  public static LimitSeeAnalytics newInstance(ManagerInitializer managerInitializer) {
    return new LimitSeeAnalytics(managerInitializer);
  }
}
