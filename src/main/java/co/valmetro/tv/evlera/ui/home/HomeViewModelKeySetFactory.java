package co.valmetro.tv.evlera.ui.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.r_2;

@dagger.internal.e_2
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@r_2
public final class HomeViewModelKeySetFactory implements Factory<String> {
  public static final class InstanceHolder {
    public static final HomeViewModelKeySetFactory INSTANCE = new HomeViewModelKeySetFactory();

    public static HomeViewModelKeySetFactory getInstance() {
      return INSTANCE;
    }
  }

  @Override
  public String get() {
    return provideKeySet();
  }

  public static HomeViewModelKeySetFactory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * Reads the string from WTvHomeViewModelKeyModule so the key is defined in only one place.
   */
  public static String provideKeySet() {
    return Preconditions.f(WTvHomeViewModelHiltModule.WTvHomeViewModelKeyModule.provideViewModelKey());
  }
}
