/*
 * Registers PickerSharedViewModel by class name. It is bound into a string-keyed ViewModel map in
 * the view model component, and the same name is added to a key set in the activity-retained
 * component.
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
    topLevelClass = PickerSharedViewModel.class
)
public final class PickerSharedViewModelModule {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class PickerSharedViewModelBinding {
    /**
     * This key has to equal the provideKey string exactly, since both point at the same view
     * model.
     */
    @Binds
    @IntoMap
    @StringKey("co.valmetro.evlera.ui.picker.grid.PickerSharedViewModel")
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(PickerSharedViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class PickerSharedViewModelKeyProvider {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provideKey() {
      // Fully qualified class name. A rename or package move needs both literals changed together.
      return "co.valmetro.evlera.ui.picker.grid.PickerSharedViewModel";
    }
  }
}
