package co.valmetro.evlera.ui.community.join;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.o_2;
import dagger.internal.q_2;
import dagger.internal.r_2;

/**
 * Holds no state, so create() hands back one shared INSTANCE instead of allocating.
 */
@e_2
@q_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@r_2
public final class CommunityJoinViewModelKeySetFactory implements h_2<String> {
  @Override
  public String get() {
    return provideKeySet();
  }

  public static CommunityJoinViewModelKeySetFactory create() {
    return CommunityJoinViewModelKeySetHolder.getInstance();
  }

  public static String provideKeySet() {
    // Derived from CommunityJoinViewModelKey.provide(), so editing that string changes this value
    // too.
    return o_2.f(CommunityJoinViewModelModule.CommunityJoinViewModelKey.provide());
  }

  public static final class CommunityJoinViewModelKeySetHolder {
    public static final CommunityJoinViewModelKeySetFactory INSTANCE = new CommunityJoinViewModelKeySetFactory();

    public static CommunityJoinViewModelKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
