/*
 * Registers WTvCommunityProductGridViewModel with Hilt's view model lookup through two nested
 * Dagger modules. The key module contributes the class name to a multibound string set in the
 * activity-retained component. The binds module maps that same string to the view model in the
 * view-model component. Both strings must stay identical, or the key set and the map will not line
 * up for this view model.
 */
package co.valmetro.tv.evlera.ui.community.screens.products;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = WTvCommunityProductGridViewModel.class
)
public final class WTvCommunityProductGridViewModelHiltModules {

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class ViewModelKeyModule {

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String viewModelKey() {
      // Must match the StringKey on bind below character for character.
      return "co.valmetro.tv.evlera.ui.community.screens.products.WTvCommunityProductGridViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class ViewModelBindsModule {

    @Binds
    @IntoMap
    @StringKey("co.valmetro.tv.evlera.ui.community.screens.products.WTvCommunityProductGridViewModel")
    @HiltViewModelMap
    public abstract ViewModel bind(WTvCommunityProductGridViewModel viewModel);
  }
}
