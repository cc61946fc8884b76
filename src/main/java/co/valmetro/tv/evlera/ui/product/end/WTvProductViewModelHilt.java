/*
 * Registers WTvProductViewModel with Hilt's view model lookup. The key module contributes the
 * class name to the key set in the activity-retained component, and the binding module maps the
 * same name to the view model in the view model component.
 */
package co.valmetro.tv.evlera.ui.product.end;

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
    topLevelClass = WTvProductViewModel.class
)
public final class WTvProductViewModelHilt {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class WTvProductViewModelKey {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provideKey() {
      // This literal equals the StringKey on bindViewModel, so the key set and the map refer to
      // the same entry.
      return "co.valmetro.tv.evlera.ui.product.end.WTvProductViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class WTvProductViewModelBinding {
    @Binds
    @IntoMap
    @StringKey("co.valmetro.tv.evlera.ui.product.end.WTvProductViewModel")
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(WTvProductViewModel viewModel);
  }
}
