package co.valmetro.evlera.ui.community.post.mediareport;

import androidx.lifecycle.ViewModel;

import aw.h_2;
import aw.i_2;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

/**
 * Puts XMediaReportViewModel into the Hilt view-model map and publishes its key.
 */
@qw.a_2(
    topLevelClass = XMediaReportViewModel.class
)
public final class XMediaReportViewModelHiltModules {

  @h_2
  @cw.e_2(ew.f_2.class)
  public abstract static class BindsModule {

    @aw.a_2
    @gx.d_2
    @gx.h_2("co.valmetro.evlera.ui.community.post.mediareport.XMediaReportViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(XMediaReportViewModel vm);
  }

  @h_2
  @cw.e_2(ew.b_2.class)
  public static final class KeyModule {

    @i_2
    @gx.e_2
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must stay identical to the string on binds above and to the view model's fully qualified
      // name.
      return "co.valmetro.evlera.ui.community.post.mediareport.XMediaReportViewModel";
    }
  }
}
