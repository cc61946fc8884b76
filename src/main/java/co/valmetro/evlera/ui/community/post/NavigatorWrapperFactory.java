package co.valmetro.evlera.ui.community.post;

import co.valmetro.evlera.base.android.navigator.Navigator;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.q_2;
import dagger.internal.r_2;

/**
 * Builds a NavigatorWrapper from a single Navigator. Each get() reads the provider and constructs
 * a new wrapper.
 */
@e_2
@q_2
@r_2
public final class NavigatorWrapperFactory implements h_2<NavigatorWrapper> {
  public final ly.c_2<Navigator> navigatorProvider;

  public NavigatorWrapperFactory(ly.c_2<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public NavigatorWrapper get() {
    return newInstance(navigatorProvider.get());
  }

  public static NavigatorWrapperFactory create(ly.c_2<Navigator> navigatorProvider) {
    return new NavigatorWrapperFactory(navigatorProvider);
  }

  public static NavigatorWrapper newInstance(Navigator navigator) {
    return new NavigatorWrapper(navigator);
  }
}
