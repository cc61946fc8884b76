package co.valmetro.tv.evlera.ui.community.screens.main;

import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.r_2;

@e_2
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@r_2
public final class CommunityViewModelKeySetProvider implements h_2<String> {
  @Override
  public String get() {
    return provideKeySet();
  }

  public static CommunityViewModelKeySetProvider create() {
    return InstanceHolder.getInstance();
  }

  public static String provideKeySet() {
    return Preconditions.f(CommunityViewModelHiltModules.KeyModule.provide());
  }

  /**
   * The holder class creates INSTANCE lazily on first access. Since the provider keeps no state,
   * every create() call can share it.
   */
  public static final class InstanceHolder {
    public static final CommunityViewModelKeySetProvider INSTANCE = new CommunityViewModelKeySetProvider();

    public static CommunityViewModelKeySetProvider getInstance() {
      return INSTANCE;
    }
  }
}
