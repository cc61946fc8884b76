package co.valmetro.evlera.ui.community.join;

import androidx.lifecycle.ViewModel;

/**
 * The two nested parts register one view model: a string key and an abstract ViewModel binding.
 */
@qw.a_2(topLevelClass = CommunityJoinViewModel.class)
public final class CommunityJoinViewModelModule {
  @aw.h_2
  @cw.e_2(ew.b_2.class)
  public static final class CommunityJoinViewModelKey {
    @aw.i_2
    @gx.e_2
    @dagger.hilt.android.internal.lifecycle.e_2.a_2
    public static String provide() {
      // Must equal CommunityJoinViewModel's fully qualified name and the string on binds() below.
      // Rename all three together.
      return "co.valmetro.evlera.ui.community.join.CommunityJoinViewModel";
    }
  }

  @aw.h_2
  @cw.e_2(ew.f_2.class)
  public abstract static class BindsModule {
    @aw.a_2
    @gx.d_2
    @gx.h_2("co.valmetro.evlera.ui.community.join.CommunityJoinViewModel")
    @dagger.hilt.android.internal.lifecycle.e_2
    public abstract ViewModel binds(CommunityJoinViewModel viewModel);
  }
}
