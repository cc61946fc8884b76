/*
 * Registers WTvThumbnailSeekViewModel with Hilt's view model lookup in two halves. One module adds
 * the class name to the key set in the activity-retained component. The other binds the view model
 * into a map under that same name in the view model component.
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
    topLevelClass = WTvThumbnailSeekViewModel.class
)
public final class WTvThumbnailSeekViewModelHilt {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class WTvThumbnailSeekViewModelKey {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provideKey() {
      // This literal and the StringKey on bindViewModel are identical, so the key set entry and
      // the map entry name the same view model.
      return "co.valmetro.tv.evlera.ui.playback.viewmodel.WTvThumbnailSeekViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class WTvThumbnailSeekViewModelBinding {
    @Binds
    @IntoMap
    @StringKey("co.valmetro.tv.evlera.ui.playback.viewmodel.WTvThumbnailSeekViewModel")
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(WTvThumbnailSeekViewModel viewModel);
  }
}
