/*
 * Registers WTvPlaybackViewModel with Hilt in two parts. The key provider adds the class name to
 * the ViewModel key set in the activity-retained component. The binding module maps the same
 * string to the view model in the ViewModel component. The two literals are written separately and
 * must stay identical for the key to find its binding.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel;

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
    topLevelClass = WTvPlaybackViewModel.class
)
public final class WTvPlaybackViewModelModule {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class WTvPlaybackViewModelKeyProvider {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provideViewModelKey() {
      // This string must equal the StringKey on bindViewModel below;
      // WTvPlaybackViewModelKeyFactory calls this method.
      return "co.valmetro.tv.evlera.ui.playback.viewmodel.WTvPlaybackViewModel";
    }
  }

  @InstallIn(ViewModelComponent.class)
  @Module
  public static abstract class WTvPlaybackViewModelBinding {
    @HiltViewModelMap
    @Binds
    @StringKey("co.valmetro.tv.evlera.ui.playback.viewmodel.WTvPlaybackViewModel")
    @IntoMap
    public abstract ViewModel bindViewModel(WTvPlaybackViewModel viewModel);
  }
}
