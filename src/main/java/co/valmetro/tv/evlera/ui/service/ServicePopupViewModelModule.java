package co.valmetro.tv.evlera.ui.service;

import androidx.lifecycle.ViewModel;

import aw.h_2;
import aw.i_2;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import ew.f_2;

@qw.a_2(topLevelClass = WTvServicePopupViewModel.class)
public final class ServicePopupViewModelModule {
  @h_2
  @cw.e_2(ew.b_2.class)
  public static final class ServicePopupViewModelKey {
    @i_2
    @gx.e_2
    @HiltViewModelMap.KeySet
    public static String key() {
      // Must stay identical to the name given to bind below, since both refer to the same view
      // model class by its full name.
      return "co.valmetro.tv.evlera.ui.service.WTvServicePopupViewModel";
    }
  }

  @h_2
  @cw.e_2(f_2.class)
  public abstract static class BindsModule {
    @aw.a_2
    @gx.d_2
    @gx.h_2("co.valmetro.tv.evlera.ui.service.WTvServicePopupViewModel")
    @HiltViewModelMap
    public abstract ViewModel bind(WTvServicePopupViewModel viewModel);
  }
}
