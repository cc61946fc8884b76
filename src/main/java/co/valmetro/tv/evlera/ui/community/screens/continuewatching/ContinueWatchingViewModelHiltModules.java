package co.valmetro.tv.evlera.ui.community.screens.continuewatching;

import androidx.lifecycle.ViewModel;

import aw.h_2;
import aw.i_2;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import ew.f_2;

@qw.a_2(
    topLevelClass = WTvCommunityContinueWatchingViewModel.class
)
public final class ContinueWatchingViewModelHiltModules {
  @h_2
  @cw.e_2(f_2.class)
  public abstract static class BindsModule {
    /**
     * This string and the one KeyModule.provide returns must both equal the view model's full
     * class name. Keep the two in step when moving or renaming it.
     */
    @aw.a_2
    @gx.d_2
    @gx.h_2("co.valmetro.tv.evlera.ui.community.screens.continuewatching.WTvCommunityContinueWatchingViewModel")
    @HiltViewModelMap
    public abstract ViewModel bind(WTvCommunityContinueWatchingViewModel viewModel);
  }

  @h_2
  @cw.e_2(ew.b_2.class)
  public static final class KeyModule {
    @i_2
    @gx.e_2
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "co.valmetro.tv.evlera.ui.community.screens.continuewatching.WTvCommunityContinueWatchingViewModel";
    }
  }
}
