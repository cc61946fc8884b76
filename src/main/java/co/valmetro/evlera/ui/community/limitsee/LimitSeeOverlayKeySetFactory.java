/*
 * Exposes the LimitSeeOverlayViewModel class-name key to Hilt's ViewModel key set. provideKeySet()
 * reads it from LimitSeeOverlayViewModelModule's provide(), and get() simply delegates to
 * provideKeySet().
 */
package co.valmetro.evlera.ui.community.limitsee;

import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class LimitSeeOverlayKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKeySet();
  }

  public static LimitSeeOverlayKeySetFactory create() {
    return LimitSeeOverlayKeySetHolder.getInstance();
  }

  public static String provideKeySet() {
    // A null from provide() becomes a NullPointerException here instead of an entry in the set.
    return Preconditions.checkNotNullFromProvides(LimitSeeOverlayViewModelModule.LimitSeeOverlayViewModelKey.provide());
  }

  /**
   * INSTANCE is created when this holder class is first initialized, which happens on the first
   * create() call. The same stateless factory is returned after that.
   */
  public static final class LimitSeeOverlayKeySetHolder {
    public static final LimitSeeOverlayKeySetFactory INSTANCE = new LimitSeeOverlayKeySetFactory();

    public static LimitSeeOverlayKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
