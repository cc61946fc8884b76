package co.valmetro.evlera.ui.picker.grid;

import androidx.lifecycle.ViewModel;

import codegen.OriginatingElement;

import components.ActivityRetainedComponent;
import components.ViewModelComponent;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import di.Binds;
import di.Module;
import di.Provides;

import install.InstallIn;

import multibindings.IntoMap;
import multibindings.IntoSet;
import multibindings.StringKey;

@OriginatingElement(
    topLevelClass = PickerSharedViewModel.class
)
public final class PickerSharedViewModelModule {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class PickerSharedViewModelBinding {
    /**
     * The key must equal PickerSharedViewModel's fully qualified name and the string in
     * provideKey. Moving or renaming the class requires updating both.
     */
    @Binds
    @IntoMap
    @StringKey("co.valmetro.evlera.ui.picker.grid.PickerSharedViewModel")
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(PickerSharedViewModel vm);
  }

  /**
   * The key set lives in ActivityRetainedComponent and the binding in ViewModelComponent. The two
   * are paired only by the shared string.
   */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class PickerSharedViewModelKeyProvider {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provideKey() {
      return "co.valmetro.evlera.ui.picker.grid.PickerSharedViewModel";
    }
  }
}
