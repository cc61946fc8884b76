/*
 * Registers WTvSampleViewModel with Hilt in two parts. BindingModule puts it into the ViewModel
 * map in ViewModelComponent under its class name. The key provider adds that same name to the key
 * set in ActivityRetainedComponent.
 */
package co.valmetro.tv.evlera.ui.sample;

import androidx.lifecycle.ViewModel;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = WTvSampleViewModel.class)
public final class WTvSampleViewModelHiltModule {
  @Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindingModule {
    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.StringKey("co.valmetro.tv.evlera.ui.sample.WTvSampleViewModel")
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(WTvSampleViewModel vm);
  }

  @Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class WTvSampleViewModelKeyProvider {
    @Provides
    @dagger.multibindings.IntoSet
    @HiltViewModelMap.KeySet
    public static String provideKey() {
      // Must equal the StringKey on bindViewModel, otherwise the key set and the map disagree
      // about this view model.
      return   "co.valmetro.tv.evlera.ui.sample.WTvSampleViewModel";
    }
  }
}
