/*
 * Turns an ActivityChecker into an ApplicationBootstrapper through
 * WTvAppModule.provideBroadcastMonitor, taking the ActivityChecker from its provider at each get()
 * call.
 */
package co.valmetro.tv.evlera.di;

import co.valmetro.evlera.base.android.manager.ActivityChecker;
import co.valmetro.evlera.base.android.manager.ApplicationBootstrapper;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class BroadcastMonitorFactory implements Factory<ApplicationBootstrapper> {
  /**
   * BroadcastMonitorManagerFactory produces ActivityChecker without a scope, so each resolution of
   * this provider can yield a new instance.
   */
  public final javax.inject.Provider<ActivityChecker> managerProvider;

  public BroadcastMonitorFactory(javax.inject.Provider<ActivityChecker> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public ApplicationBootstrapper get() {
    return provideBroadcastMonitor(managerProvider.get());
  }

  public static BroadcastMonitorFactory create(javax.inject.Provider<ActivityChecker> managerProvider) {
    return new BroadcastMonitorFactory(managerProvider);
  }

  public static ApplicationBootstrapper provideBroadcastMonitor(ActivityChecker manager) {
    // A null result from the module throws here instead of being returned.
    return Preconditions.checkNotNullFromProvides(WTvAppModule.INSTANCE.provideBroadcastMonitor(manager));
  }
}
