/*
 * Registers PickerXEyeViewModel with Hilt's view model lookup in two halves. The binding module,
 * installed in ViewModelComponent, puts the view model into the HiltViewModelMap under its class
 * name; the key module, installed in SingletonComponent, adds that same name to the KeySet set.
 */
package co.valmetro.evlera.ui.picker.grid;

import androidx.lifecycle.ViewModel;

import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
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
    topLevelClass = PickerXEyeViewModel.class
)
public final class PickerXEyeViewModelModule {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class PickerXEyeViewModelBindingModule {
    /**
     * This StringKey must equal the string viewModelClassName returns, or the map entry and the
     * key set no longer line up.
     */
    @Binds
    @IntoMap
    @StringKey("co.valmetro.evlera.ui.picker.grid.PickerXEyeViewModel")
    @HiltViewModelMap
    public abstract ViewModel bind(PickerXEyeViewModel viewModel);
  }

  @Module
  @InstallIn(SingletonComponent.class)
  public static final class PickerXEyeViewModelKeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String viewModelClassName() {
      return "co.valmetro.evlera.ui.picker.grid.PickerXEyeViewModel";
    }
  }
}
