/*
 * Registers WTvHomeViewModel with Hilt through two nested modules. The binds module, installed in
 * ViewModelComponent, maps its fully qualified class name to the view model in the
 * HiltViewModelMap map. The key module, installed in ActivityRetainedComponent, contributes that
 * same name to the HiltViewModelMap.KeySet set.
 */
package co.valmetro.tv.evlera.ui.home;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import dagger.hilt.InstallIn;

import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = WTvHomeViewModel.class
)
public final class WTvHomeViewModelHiltModule {

  @Module
  @InstallIn({ViewModelComponent.class})
  public abstract static class WTvHomeViewModelBindsModule {
    @Binds
    @IntoMap
    @StringKey("co.valmetro.tv.evlera.ui.home.WTvHomeViewModel")
    @HiltViewModelMap
    abstract public androidx.lifecycle.ViewModel bindViewModel(WTvHomeViewModel viewModel);
  }

  @Module
  @InstallIn({ActivityRetainedComponent.class})
  public static final class WTvHomeViewModelKeyModule {
    /** Provides the view model's key for the Hilt view model key set. */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provideViewModelKey() {
      // Must match the @StringKey on bindViewModel; HomeViewModelKeySetFactory also reads this
      // value.
      return "co.valmetro.tv.evlera.ui.home.WTvHomeViewModel";
    }
  }
}
