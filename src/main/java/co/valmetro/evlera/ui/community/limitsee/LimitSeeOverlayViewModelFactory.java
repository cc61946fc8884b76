package co.valmetro.evlera.ui.community.limitsee;

import co.valmetro.evlera.base.android.navigator.Navigator;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.q_2;
import dagger.internal.r_2;

/**
 * Builds LimitSeeOverlayViewModel from a navigator and a LimitSeeAnalytics. Every get() constructs
 * a new view model.
 */
@e_2
@q_2
@r_2
public final class LimitSeeOverlayViewModelFactory implements h_2<LimitSeeOverlayViewModel> {
  public final ly.c_2<Navigator> navigatorProvider;

  public final ly.c_2<LimitSeeAnalytics> analyticsProvider;

  public LimitSeeOverlayViewModelFactory(ly.c_2<Navigator> navigatorProvider,
      ly.c_2<LimitSeeAnalytics> analyticsProvider) {
    this.navigatorProvider = navigatorProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public LimitSeeOverlayViewModel get() {
    // Argument order follows newInstance: navigator first, analytics second.
    return newInstance(navigatorProvider.get(), analyticsProvider.get());
  }

  public static LimitSeeOverlayViewModelFactory create(ly.c_2<Navigator> navigatorProvider,
      ly.c_2<LimitSeeAnalytics> analyticsProvider) {
    return new LimitSeeOverlayViewModelFactory(navigatorProvider, analyticsProvider);
  }

  /**
   * Callable directly with ready values, bypassing the providers.
   */
  public static LimitSeeOverlayViewModel newInstance(Navigator navigator, LimitSeeAnalytics analytics) {
    return new LimitSeeOverlayViewModel(navigator, analytics);
  }
}
