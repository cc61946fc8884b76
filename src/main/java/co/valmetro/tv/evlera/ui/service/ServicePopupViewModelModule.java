/*
 * Registers WTvServicePopupViewModel with Hilt in two places. key() adds its class name to the key
 * set in the activity-retained component, and bind puts the view model into the string-keyed
 * ViewModel map in the view-model component.
 */
package co.valmetro.tv.evlera.ui.service;

import androidx.lifecycle.ViewModel;

import dagger.Module;
import dagger.Provides;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.android.components.ViewModelComponent;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = WTvServicePopupViewModel.class)
public final class ServicePopupViewModelModule {
  @Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class ServicePopupViewModelKey {
    @Provides
    @dagger.multibindings.IntoSet
    @HiltViewModelMap.KeySet
    public static String key() {
      // Must match the StringKey on bind below so the key-set name finds its map entry.
      return "co.valmetro.tv.evlera.ui.service.WTvServicePopupViewModel";
    }
  }

  @Module
  @dagger.hilt.InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.StringKey("co.valmetro.tv.evlera.ui.service.WTvServicePopupViewModel")
    @HiltViewModelMap
    public abstract ViewModel bind(WTvServicePopupViewModel viewModel);
  }
}
