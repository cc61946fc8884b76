/*
 * Hilt modules that register ThemeViewModel. ThemeViewModelBinding, installed in the
 * ViewModelComponent, binds the view model into a ViewModel map keyed by a string.
 * ThemeViewModelKey, installed in the ActivityRetainedComponent, adds the same string to the key
 * set.
 */
package co.valmetro.evlera.base.android.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.InstallIn;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(topLevelClass = ThemeViewModel.class)
public final class ThemeViewModelModule {

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class ThemeViewModelBinding {
    @Binds
    @IntoMap
    @StringKey("co.valmetro.evlera.base.android.viewmodel.ThemeViewModel")
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(ThemeViewModel viewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class ThemeViewModelKey {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provideKey() {
      // Must equal the @StringKey above, because the key set and the map meet on this string.
      // ThemeViewModelKeySetFactory returns this value.
      return "co.valmetro.evlera.base.android.viewmodel.ThemeViewModel";
    }
  }
}
