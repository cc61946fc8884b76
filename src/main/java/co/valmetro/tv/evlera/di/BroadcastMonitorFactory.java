package co.valmetro.tv.evlera.di;

import co.valmetro.evlera.base.android.manager.ActivityChecker;
import co.valmetro.evlera.base.android.manager.ApplicationBootstrapper;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Provides ApplicationBootstrapper from the ActivityChecker made by
 * BroadcastMonitorManagerFactory. AppManagerFactory consumes the result.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class BroadcastMonitorFactory implements Factory<ApplicationBootstrapper> {
  public final ly.c_2<ActivityChecker> managerProvider;

  public BroadcastMonitorFactory(ly.c_2<ActivityChecker> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public ApplicationBootstrapper get() {
    // The ActivityChecker is fetched on each call; the recorded Singleton scope is not enforced by
    // this method.
    return provideBroadcastMonitor(managerProvider.get());
  }

  public static BroadcastMonitorFactory create(ly.c_2<ActivityChecker> managerProvider) {
    return new BroadcastMonitorFactory(managerProvider);
  }

  public static ApplicationBootstrapper provideBroadcastMonitor(ActivityChecker manager) {
    return Preconditions.f(WTvAppModule.INSTANCE.provideBroadcastMonitor(manager));
  }
}
