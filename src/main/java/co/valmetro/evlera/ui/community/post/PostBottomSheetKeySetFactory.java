package co.valmetro.evlera.ui.community.post;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.o_2;
import dagger.internal.q_2;
import dagger.internal.r_2;

/**
 * Stateless, so create() always returns the one INSTANCE from the holder class.
 */
@e_2
@q_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@r_2
public final class PostBottomSheetKeySetFactory implements h_2<String> {
  @Override
  public String get() {
    return provideKeySet();
  }

  public static PostBottomSheetKeySetFactory create() {
    return PostBottomSheetKeySetHolder.getInstance();
  }

  public static String provideKeySet() {
    // Derived from PostBottomSheetViewModelKey.provide(); editing that string changes this value
    // too.
    return o_2.f(PostBottomSheetViewModelModule.PostBottomSheetViewModelKey.provide());
  }

  public static final class PostBottomSheetKeySetHolder {
    public static final PostBottomSheetKeySetFactory INSTANCE = new PostBottomSheetKeySetFactory();

    public static PostBottomSheetKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
