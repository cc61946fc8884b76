/*
 * Registers PickerGridViewModel under its class name. The binding module adds it to a string-keyed
 * ViewModel map in the view model component. The key module contributes the same name to a key set
 * in the activity-retained component.
 */
package co.valmetro.evlera.ui.picker.grid;

import androidx.lifecycle.ViewModel;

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
    topLevelClass = PickerGridViewModel.class
)
public final class PickerGridViewModelModule {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class PickerGridViewModelBinding {
    /**
     * The map key and the string from provideKey must match exactly, since both refer to this view
     * model.
     */
    @Binds
    @IntoMap
    @StringKey("co.valmetro.evlera.ui.picker.grid.PickerGridViewModel")
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(PickerGridViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class PickerGridViewModelKeyProvider {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provideKey() {
      // Fully qualified name. Changing the class's package or name requires updating both
      // literals.
      return "co.valmetro.evlera.ui.picker.grid.PickerGridViewModel";
    }
  }
}
