/*
 * Hooks LimitSeeOverlayViewModel into Hilt in two parts. The key module contributes its fully
 * qualified class name to the key set in ActivityRetainedComponent. BindsModule maps that same
 * name to the view model in ViewModelComponent, so a lookup by class name finds the injected
 * instance.
 */
package co.valmetro.evlera.ui.community.limitsee;

import androidx.lifecycle.ViewModel;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = LimitSeeOverlayViewModel.class)
public final class LimitSeeOverlayViewModelModule {
  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class LimitSeeOverlayViewModelKey {
    @dagger.Provides
    @dagger.multibindings.IntoSet
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static String provide() {
      // Must equal the StringKey in BindsModule below, since both parts identify the view model by
      // this name.
      return "co.valmetro.evlera.ui.community.limitsee.LimitSeeOverlayViewModel";
    }
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.StringKey("co.valmetro.evlera.ui.community.limitsee.LimitSeeOverlayViewModel")
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(LimitSeeOverlayViewModel viewModel);
  }
}
