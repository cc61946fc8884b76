/*
 * Registers XMediaReportViewModel with Hilt's view model lookup. BindsModule, installed in the
 * ViewModel component, puts the bound instance in a map under its class-name key. KeyModule,
 * installed in the activity-retained component, adds the same key to the key set.
 */
package co.valmetro.evlera.ui.community.post.mediareport;

import androidx.lifecycle.ViewModel;

import dagger.Module;
import dagger.Provides;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = XMediaReportViewModel.class
)
public final class XMediaReportViewModelHiltModules {

  @Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {

    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.StringKey("co.valmetro.evlera.ui.community.post.mediareport.XMediaReportViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(XMediaReportViewModel vm);
  }

  @Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {

    @Provides
    @dagger.multibindings.IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must equal the StringKey on binds above exactly, or the key set will name a view model
      // that the map has no entry for.
      return "co.valmetro.evlera.ui.community.post.mediareport.XMediaReportViewModel";
    }
  }
}
