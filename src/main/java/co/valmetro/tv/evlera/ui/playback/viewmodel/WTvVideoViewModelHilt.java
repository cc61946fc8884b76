/*
 * Registers WTvVideoViewModel with Hilt's view model lookup. The key module puts the class name
 * into the key set in the activity-retained component, and the binding module maps that same name
 * to the view model in the view model component.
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
    topLevelClass = WTvVideoViewModel.class
)
public final class WTvVideoViewModelHilt {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class WTvVideoViewModelKey {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provideKey() {
      return "co.valmetro.tv.evlera.ui.playback.viewmodel.WTvVideoViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class WTvVideoViewModelBinding {
    /**
     * Binds adds no construction code of its own. The WTvVideoViewModel the graph builds is
     * exposed as a plain ViewModel under a string key that matches provideKey's literal.
     */
    @Binds
    @IntoMap
    @StringKey("co.valmetro.tv.evlera.ui.playback.viewmodel.WTvVideoViewModel")
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(WTvVideoViewModel viewModel);
  }
}
