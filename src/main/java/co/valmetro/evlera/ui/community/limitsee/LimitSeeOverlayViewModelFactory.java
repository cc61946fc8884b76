/*
 * Creates LimitSeeOverlayViewModel for Dagger from a Navigator and a LimitSeeAnalytics. The
 * component builds the factory with create(). Each get() resolves both providers and forwards the
 * values to newInstance, which runs the constructor.
 */
package co.valmetro.evlera.ui.community.limitsee;

import co.valmetro.evlera.base.android.navigator.Navigator;

import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LimitSeeOverlayViewModelFactory implements Factory<LimitSeeOverlayViewModel> {
  public final javax.inject.Provider<Navigator> navigatorProvider;

  /**
   * The LimitSeeAnalytics binding can be satisfied by LimitSeeHelperFactory, which builds that
   * type.
   */
  public final javax.inject.Provider<LimitSeeAnalytics> analyticsProvider;

  public LimitSeeOverlayViewModelFactory(javax.inject.Provider<Navigator> navigatorProvider,
      javax.inject.Provider<LimitSeeAnalytics> analyticsProvider) {
    this.navigatorProvider = navigatorProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public LimitSeeOverlayViewModel get() {
    // Resolves the Navigator before the analytics on each call, matching newInstance's parameter
    // order, and returns a new view model every time.
    return newInstance(navigatorProvider.get(), analyticsProvider.get());
  }

  public static LimitSeeOverlayViewModelFactory create(javax.inject.Provider<Navigator> navigatorProvider,
      javax.inject.Provider<LimitSeeAnalytics> analyticsProvider) {
    return new LimitSeeOverlayViewModelFactory(navigatorProvider, analyticsProvider);
  }

  public static LimitSeeOverlayViewModel newInstance(Navigator navigator, LimitSeeAnalytics analytics) {
    return new LimitSeeOverlayViewModel(navigator, analytics);
  }
}
