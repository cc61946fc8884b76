package co.valmetro.tv.evlera.ui.community.screens.main;

import androidx.lifecycle.ViewModel;

import aw.h_2;
import aw.i_2;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import ew.f_2;

@qw.a_2(
    topLevelClass = WTvCommunityViewModel.class
)
public final class CommunityViewModelHiltModules {
  @h_2
  @cw.e_2(f_2.class)
  public abstract static class BindsModule {
    /**
     * This key must equal both the string KeyModule.provide returns and the view model's full
     * class name. Change all of them together.
     */
    @aw.a_2
    @gx.d_2
    @gx.h_2("co.valmetro.tv.evlera.ui.community.screens.main.WTvCommunityViewModel")
    @HiltViewModelMap
    public abstract ViewModel bind(WTvCommunityViewModel viewModel);
  }

  @h_2
  @cw.e_2(ew.b_2.class)
  public static final class KeyModule {
    @i_2
    @gx.e_2
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "co.valmetro.tv.evlera.ui.community.screens.main.WTvCommunityViewModel";
    }
  }
}
