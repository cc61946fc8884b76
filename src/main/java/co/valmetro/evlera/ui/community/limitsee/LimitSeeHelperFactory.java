package co.valmetro.evlera.ui.community.limitsee;

import co.valmetro.evlera.base.android.manager.ManagerInitializer;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.q_2;
import dagger.internal.r_2;

/**
 * Produces LimitSeeAnalytics, not a type named after this class. Its only dependency is a
 * ManagerInitializer.
 */
@e_2
@q_2
@r_2
public final class LimitSeeHelperFactory implements h_2<LimitSeeAnalytics> {
  public final ly.c_2<ManagerInitializer> managerInitializerProvider;

  public LimitSeeHelperFactory(ly.c_2<ManagerInitializer> managerInitializerProvider) {
    this.managerInitializerProvider = managerInitializerProvider;
  }

  @Override
  public LimitSeeAnalytics get() {
    // The initializer provider is read on each call, and each call constructs a new
    // LimitSeeAnalytics.
    return newInstance(managerInitializerProvider.get());
  }

  public static LimitSeeHelperFactory create(ly.c_2<ManagerInitializer> managerInitializerProvider) {
    return new LimitSeeHelperFactory(managerInitializerProvider);
  }

  public static LimitSeeAnalytics newInstance(ManagerInitializer managerInitializer) {
    return new LimitSeeAnalytics(managerInitializer);
  }
}
