package co.valmetro.evlera.ui.community.post;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.o_2;
import dagger.internal.q_2;
import dagger.internal.r_2;

/**
 * Stateless, so create() returns the shared INSTANCE instead of a new object.
 */
@e_2
@q_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@r_2
public final class NavigatorWrapperKeySetFactory implements h_2<String> {
  @Override
  public String get() {
    return provideKeySet();
  }

  public static NavigatorWrapperKeySetFactory create() {
    return NavigatorWrapperKeySetHolder.getInstance();
  }

  public static String provideKeySet() {
    // Derived from NavigatorWrapperKey.provide(); that key and this value change together.
    return o_2.f(NavigatorWrapperModule.NavigatorWrapperKey.provide());
  }

  public static final class NavigatorWrapperKeySetHolder {
    public static final NavigatorWrapperKeySetFactory INSTANCE = new NavigatorWrapperKeySetFactory();

    public static NavigatorWrapperKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
