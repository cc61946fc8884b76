/*
 * Connects the continue-watching view model to Hilt's view model lookup. BindsModule maps the
 * instance under a string key in ViewModelComponent, and KeyModule puts that same string into a
 * set in ActivityRetainedComponent.
 */
package co.valmetro.tv.evlera.ui.community.screens.continuewatching;

import androidx.lifecycle.ViewModel;

import dagger.Module;
import dagger.Provides;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.android.components.ViewModelComponent;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = WTvCommunityContinueWatchingViewModel.class
)
public final class ContinueWatchingViewModelHiltModules {
  @Module
  @dagger.hilt.InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.StringKey("co.valmetro.tv.evlera.ui.community.screens.continuewatching.WTvCommunityContinueWatchingViewModel")
    @HiltViewModelMap
    public abstract ViewModel bind(WTvCommunityContinueWatchingViewModel viewModel);
  }

  @Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @dagger.multibindings.IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must equal the StringKey on bind character for character. Both are the view model's fully
      // qualified class name and need updating if the class moves or is renamed.
      return "co.valmetro.tv.evlera.ui.community.screens.continuewatching.WTvCommunityContinueWatchingViewModel";
    }
  }
}
