package co.valmetro.tv.evlera.ui.login;

import androidx.lifecycle.ViewModel;

import aw.h_2;
import aw.i_2;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@qw.a_2(
    topLevelClass = WTvLoginViewModel.class
)
public final class WTvLoginViewModelHiltModule {
  // Binds the view model into Hilt's view model map under its class name
  @h_2
  @cw.e_2(ew.f_2.class)
  public abstract static class ViewModelBindingModule {
    @aw.a_2
    @gx.d_2
    @gx.h_2("co.valmetro.tv.evlera.ui.login.WTvLoginViewModel")
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(WTvLoginViewModel vm);
  }

  // Contributes the view model's class name to Hilt's view model key set
  @h_2
  @cw.e_2(ew.b_2.class)
  public static final class ViewModelKeyModule {
    @i_2
    @gx.e_2
    @HiltViewModelMap.KeySet
    public static String provideKey() {
      // Must stay identical to the string on bindViewModel. Both hold the view model's full class
      // name as a literal, so renaming or moving the class needs both updated by hand.
      return "co.valmetro.tv.evlera.ui.login.WTvLoginViewModel";
    }
  }
}
