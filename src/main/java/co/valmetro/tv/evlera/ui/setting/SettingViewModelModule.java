package co.valmetro.tv.evlera.ui.setting;

import androidx.lifecycle.ViewModel;

import aw.h_2;
import aw.i_2;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@qw.a_2(topLevelClass = WTvSettingViewModel.class)
public final class SettingViewModelModule {
  @h_2
  @cw.e_2(ew.b_2.class)
  public static final class SettingViewModelKey {
    @i_2
    @gx.e_2
    @HiltViewModelMap.KeySet
    public static String key() {
      // Must stay identical to the name given to bind below, since both refer to
      // WTvSettingViewModel by its full class name.
      return "co.valmetro.tv.evlera.ui.setting.WTvSettingViewModel";
    }
  }

  @h_2
  @cw.e_2(ew.f_2.class)
  public abstract static class BindsModule {
    @aw.a_2
    @gx.d_2
    @gx.h_2("co.valmetro.tv.evlera.ui.setting.WTvSettingViewModel")
    @HiltViewModelMap
    public abstract ViewModel bind(WTvSettingViewModel viewModel);
  }
}
