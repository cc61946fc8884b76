package co.valmetro.evlera.ui.community.post;

import androidx.lifecycle.ViewModel;

/**
 * Registers PostBottomSheetViewModel under a string key and binds it as a ViewModel.
 */
@qw.a_2(topLevelClass = PostBottomSheetViewModel.class)
public final class PostBottomSheetViewModelModule {
  @aw.h_2
  @cw.e_2(ew.b_2.class)
  public static final class PostBottomSheetViewModelKey {
    @aw.i_2
    @gx.e_2
    @dagger.hilt.android.internal.lifecycle.e_2.a_2
    public static String provide() {
      // Must stay identical to the string on binds() below and to the class's fully qualified
      // name.
      return "co.valmetro.evlera.ui.community.post.PostBottomSheetViewModel";
    }
  }

  @aw.h_2
  @cw.e_2(ew.f_2.class)
  public abstract static class BindsModule {
    @aw.a_2
    @gx.d_2
    @gx.h_2("co.valmetro.evlera.ui.community.post.PostBottomSheetViewModel")
    @dagger.hilt.android.internal.lifecycle.e_2
    public abstract ViewModel binds(PostBottomSheetViewModel viewModel);
  }
}
