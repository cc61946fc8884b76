/*
 * Supplies an ActivityChecker from WTvAppModule.provideBroadcastManager, which takes no arguments,
 * so a single shared factory with no fields serves every request.
 */
package co.valmetro.tv.evlera.di;

import co.valmetro.evlera.base.android.manager.ActivityChecker;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Empty scope metadata marks the binding as unscoped, so every get() calls the module again.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BroadcastMonitorManagerFactory implements Factory<ActivityChecker> {
  @Override
  public ActivityChecker get() {
    return provideManager();
  }

  public static BroadcastMonitorManagerFactory create() {
    return InstanceHolder.getInstance();
  }

  public static ActivityChecker provideManager() {
    return Preconditions.checkNotNullFromProvides(WTvAppModule.INSTANCE.provideBroadcastManager());
  }

  /**
   * Holder-class idiom: INSTANCE is created when InstanceHolder is first initialized, and the JVM
   * runs that initialization once, even across threads.
   */
  public static final class InstanceHolder {
    public static final BroadcastMonitorManagerFactory INSTANCE = new BroadcastMonitorManagerFactory();

    public static BroadcastMonitorManagerFactory getInstance() {
      return INSTANCE;
    }
  }
}
