package co.valmetro.evlera.ui.community.limitsee;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.o_2;
import dagger.internal.q_2;
import dagger.internal.r_2;

/**
 * Stateless, so create() always returns the same INSTANCE from the holder class.
 */
@e_2
@q_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@r_2
public final class LimitSeeOverlayKeySetFactory implements h_2<String> {
  @Override
  public String get() {
    return provideKeySet();
  }

  public static LimitSeeOverlayKeySetFactory create() {
    return LimitSeeOverlayKeySetHolder.getInstance();
  }

  public static String provideKeySet() {
    // Derived from LimitSeeOverlayViewModelKey.provide(); this value and that key change together.
    return o_2.f(LimitSeeOverlayViewModelModule.LimitSeeOverlayViewModelKey.provide());
  }

  public static final class LimitSeeOverlayKeySetHolder {
    public static final LimitSeeOverlayKeySetFactory INSTANCE = new LimitSeeOverlayKeySetFactory();

    public static LimitSeeOverlayKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
