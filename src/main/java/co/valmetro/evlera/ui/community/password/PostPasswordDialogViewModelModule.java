package co.valmetro.evlera.ui.community.password;

import androidx.lifecycle.ViewModel;

/**
 * Registers PostPasswordDialogViewModel under a string key and binds it as a ViewModel.
 */
@qw.a_2(topLevelClass = PostPasswordDialogViewModel.class)
public final class PostPasswordDialogViewModelModule {
  @aw.h_2
  @cw.e_2(ew.b_2.class)
  public static final class PostPasswordDialogViewModelKey {
    @aw.i_2
    @gx.e_2
    @dagger.hilt.android.internal.lifecycle.e_2.a_2
    public static String provide() {
      // Must match the string on binds() below and the class's fully qualified name.
      return "co.valmetro.evlera.ui.community.password.PostPasswordDialogViewModel";
    }
  }

  @aw.h_2
  @cw.e_2(ew.f_2.class)
  public abstract static class BindsModule {
    @aw.a_2
    @gx.d_2
    @gx.h_2("co.valmetro.evlera.ui.community.password.PostPasswordDialogViewModel")
    @dagger.hilt.android.internal.lifecycle.e_2
    public abstract ViewModel binds(PostPasswordDialogViewModel viewModel);
  }
}
