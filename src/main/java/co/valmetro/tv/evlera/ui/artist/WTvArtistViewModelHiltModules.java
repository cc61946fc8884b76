package co.valmetro.tv.evlera.ui.artist;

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
    topLevelClass = WTvArtistViewModel.class
)
public final class WTvArtistViewModelHiltModules {

  /**
   * The key is contributed to a set in the activity-retained component, while the binding below
   * lives in the view model component.
   */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class ViewModelKeyModule {

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String viewModelKey() {
      // Must stay equal to the @StringKey below, since the key set and the binding map are joined
      // by this string.
      return "co.valmetro.tv.evlera.ui.artist.WTvArtistViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class ViewModelBindingModule {

    @Binds
    @IntoMap
    @StringKey("co.valmetro.tv.evlera.ui.artist.WTvArtistViewModel")
    @HiltViewModelMap
    public abstract ViewModel bind(WTvArtistViewModel viewModel);
  }
}
