/*
 * Registers WTvMembershipWelcomeViewModel with Hilt through two nested modules. The one installed
 * in ViewModelComponent binds it into the HiltViewModelMap map of ViewModels under its fully
 * qualified class name. The one installed in ActivityRetainedComponent adds that same name to the
 * HiltViewModelMap.KeySet string set.
 */
package co.valmetro.tv.evlera.ui.exception.membership;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import dagger.hilt.InstallIn;

import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = WTvMembershipWelcomeViewModel.class
)
public final class WTvMembershipWelcomeViewModelHiltModule {

  @Module
  @InstallIn({ViewModelComponent.class})
  public abstract static class WTvMembershipWelcomeViewModelBindsModule {
    // This map key and the string provideViewModelKey returns must stay identical, so renaming or
    // moving the class means changing both.
    @Binds
    @IntoMap
    @StringKey("co.valmetro.tv.evlera.ui.exception.membership.WTvMembershipWelcomeViewModel")
    @HiltViewModelMap
    abstract public androidx.lifecycle.ViewModel bindViewModel(
        WTvMembershipWelcomeViewModel viewModel);
  }

  @Module
  @InstallIn({ActivityRetainedComponent.class})
  public static final class WTvMembershipWelcomeViewModelKeyModule {
    /** Provides the view model's key for the Hilt view model key set. */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provideViewModelKey() {
      return "co.valmetro.tv.evlera.ui.exception.membership.WTvMembershipWelcomeViewModel";
    }
  }
}
