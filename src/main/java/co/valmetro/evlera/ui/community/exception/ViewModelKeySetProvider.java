/*
 * Provides the Hilt key-set string for UIExceptionViewModel. create returns one shared stateless
 * instance, and get delegates to provideKeySet, which reads the module's key.
 */
package co.valmetro.evlera.ui.community.exception;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ViewModelKeySetProvider implements Factory<String> {
  public static ViewModelKeySetProvider create() {
    return InstanceHolder.getInstance();
  }

  public static String provideKeySet() {
    // Throws NullPointerException if the module method returns null, so callers always receive a
    // non-null string.
    return Preconditions.checkNotNullFromProvides(UIExceptionHiltModule.ViewModelKeyModule.provideViewModelKey());
  }

  @Override
  public String get() {
    return provideKeySet();
  }

  /**
   * The JVM initialises this holder on first access, so INSTANCE is created at that point.
   */
  public static final class InstanceHolder {
    public static final ViewModelKeySetProvider INSTANCE = new ViewModelKeySetProvider();

    public static ViewModelKeySetProvider getInstance() {
      return INSTANCE;
    }
  }
}
