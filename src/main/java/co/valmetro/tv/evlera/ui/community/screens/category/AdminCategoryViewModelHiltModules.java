package co.valmetro.tv.evlera.ui.community.screens.category;

import androidx.lifecycle.ViewModel;

import aw.h_2;
import aw.i_2;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import ew.f_2;

@qw.a_2(
    topLevelClass = WTvCommunityAdminCategoryViewModel.class
)
public final class AdminCategoryViewModelHiltModules {
  @h_2
  @cw.e_2(f_2.class)
  public abstract static class BindsModule {
    /**
     * This key string must stay identical to the one KeyModule.provide returns and to the view
     * model's full class name. Moving or renaming the class means updating both.
     */
    @aw.a_2
    @gx.d_2
    @gx.h_2("co.valmetro.tv.evlera.ui.community.screens.category.WTvCommunityAdminCategoryViewModel")
    @HiltViewModelMap
    public abstract ViewModel bind(WTvCommunityAdminCategoryViewModel viewModel);
  }

  @h_2
  @cw.e_2(ew.b_2.class)
  public static final class KeyModule {
    @i_2
    @gx.e_2
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "co.valmetro.tv.evlera.ui.community.screens.category.WTvCommunityAdminCategoryViewModel";
    }
  }
}
