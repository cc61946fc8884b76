/*
 * Exposes the continue-watching key as a Factory of String. get and provideKeySet both return
 * KeyModule.provide's value after a non-null check that throws instead of letting null through.
 */
package co.valmetro.tv.evlera.ui.community.screens.continuewatching;

import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class ContinueWatchingViewModelKeySetProvider implements Factory<String> {
  @Override
  public String get() {
    return provideKeySet();
  }

  public static ContinueWatchingViewModelKeySetProvider create() {
    return InstanceHolder.getInstance();
  }

  public static String provideKeySet() {
    return Preconditions.checkNotNullFromProvides(ContinueWatchingViewModelHiltModules.KeyModule.provide());
  }

  /**
   * The factory is stateless, so one instance is enough. The JVM creates it lazily when this
   * holder class is first used, and every call to create returns that same object.
   */
  public static final class InstanceHolder {
    public static final ContinueWatchingViewModelKeySetProvider INSTANCE = new ContinueWatchingViewModelKeySetProvider();

    public static ContinueWatchingViewModelKeySetProvider getInstance() {
      return INSTANCE;
    }
  }
}
