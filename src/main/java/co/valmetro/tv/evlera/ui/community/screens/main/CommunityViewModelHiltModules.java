/*
 * Registers the main community view model with Hilt. BindsModule adds the instance to the
 * ViewModelComponent's ViewModel map under a string key, and KeyModule adds that key to a string
 * set in ActivityRetainedComponent.
 */
package co.valmetro.tv.evlera.ui.community.screens.main;

import androidx.lifecycle.ViewModel;

import dagger.Module;
import dagger.Provides;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.android.components.ViewModelComponent;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = WTvCommunityViewModel.class
)
public final class CommunityViewModelHiltModules {
  @Module
  @dagger.hilt.InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.StringKey("co.valmetro.tv.evlera.ui.community.screens.main.WTvCommunityViewModel")
    @HiltViewModelMap
    public abstract ViewModel bind(WTvCommunityViewModel viewModel);
  }

  @Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @dagger.multibindings.IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must match the StringKey on bind exactly. Both are the view model's fully qualified class
      // name, so a rename or package move has to change both strings.
      return "co.valmetro.tv.evlera.ui.community.screens.main.WTvCommunityViewModel";
    }
  }
}
