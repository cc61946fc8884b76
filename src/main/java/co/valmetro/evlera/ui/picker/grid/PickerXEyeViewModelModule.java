package co.valmetro.evlera.ui.picker.grid;

import androidx.lifecycle.ViewModel;

import codegen.OriginatingElement;
import components.ApplicationComponent;
import components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import di.Binds;
import di.Module;
import di.Provides;
import hilt.InstallIn;
import multibindings.IntoMap;
import multibindings.IntoSet;
import multibindings.StringKey;

@OriginatingElement(
    topLevelClass = PickerXEyeViewModel.class
)
public final class PickerXEyeViewModelModule {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class PickerXEyeViewModelBindingModule {
    /**
     * This map key must equal, character for character, the string viewModelClassName contributes
     * to the key set below.
     */
    @Binds
    @IntoMap
    @StringKey("co.valmetro.evlera.ui.picker.grid.PickerXEyeViewModel")
    @HiltViewModelMap
    public abstract ViewModel bind(PickerXEyeViewModel viewModel);
  }

  @Module
  @InstallIn(ApplicationComponent.class)
  public static final class PickerXEyeViewModelKeyModule {
    /**
     * Installed in ApplicationComponent, unlike the binding, so the key set exists before any
     * ViewModelComponent does.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String viewModelClassName() {
      return "co.valmetro.evlera.ui.picker.grid.PickerXEyeViewModel";
    }
  }
}
