package co.valmetro.tv.evlera.ui.sample;

import androidx.lifecycle.ViewModel;

import aw.h_2;
import aw.i_2;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

/**
 * Registers WTvSampleViewModel with Hilt through a binding and a key. The key string appears twice
 * and must spell the class's full name both times.
 */
@qw.a_2(topLevelClass = WTvSampleViewModel.class)
public final class WTvSampleViewModelHiltModule {
  @h_2
  @cw.e_2(ew.f_2.class)
  public abstract static class BindingModule {
    @aw.a_2
    @gx.d_2
    @gx.h_2("co.valmetro.tv.evlera.ui.sample.WTvSampleViewModel")
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(WTvSampleViewModel vm);
  }

  @h_2
  @cw.e_2(ew.b_2.class)
  public static final class WTvSampleViewModelKeyProvider {
    @i_2
    @gx.e_2
    @HiltViewModelMap.KeySet
    public static String provideKey() {
      // Keep this equal to the string on bindViewModel. Moving or renaming WTvSampleViewModel
      // leaves both strings stale.
      return   "co.valmetro.tv.evlera.ui.sample.WTvSampleViewModel";
    }
  }
}
