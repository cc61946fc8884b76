/*
 * Registers ImageEditViewModel with Hilt in two halves. BindingModule puts the view model into the
 * ViewModel map of ViewModelComponent under its class-name key. KeyModule adds the same string to
 * the key set in ActivityRetainedComponent, which HiltViewModelMapKeySet_Factory reads.
 */
package co.valmetro.evlera.ui.crop.image;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = ImageEditViewModel.class
)
public final class ImageEditViewModelHiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindingModule {
    @Binds
    @IntoMap
    @StringKey("co.valmetro.evlera.ui.crop.image.ImageEditViewModel")
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(ImageEditViewModel viewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provideViewModelKey() {
      // Must match the StringKey on bindViewModel exactly, or the key set and the view model map
      // would name different entries.
      return "co.valmetro.evlera.ui.crop.image.ImageEditViewModel";
    }
  }
}
