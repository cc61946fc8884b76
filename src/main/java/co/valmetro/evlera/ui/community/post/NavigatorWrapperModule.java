package co.valmetro.evlera.ui.community.post;

import androidx.lifecycle.ViewModel;

/**
 * Registers NavigatorWrapper under a string key and binds it through the same ViewModel path as
 * the other view models.
 */
@qw.a_2(topLevelClass = NavigatorWrapper.class)
public final class NavigatorWrapperModule {
  @aw.h_2
  @cw.e_2(ew.b_2.class)
  public static final class NavigatorWrapperKey {
    @aw.i_2
    @gx.e_2
    @dagger.hilt.android.internal.lifecycle.e_2.a_2
    public static String provide() {
      // Must equal NavigatorWrapper's fully qualified name and the string on binds() below.
      return "co.valmetro.evlera.ui.community.post.NavigatorWrapper";
    }
  }

  @aw.h_2
  @cw.e_2(ew.f_2.class)
  public abstract static class BindsModule {
    @aw.a_2
    @gx.d_2
    @gx.h_2("co.valmetro.evlera.ui.community.post.NavigatorWrapper")
    @dagger.hilt.android.internal.lifecycle.e_2
    public abstract ViewModel binds(NavigatorWrapper viewModel);
  }
}
