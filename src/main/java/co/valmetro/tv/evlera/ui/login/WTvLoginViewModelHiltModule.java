package co.valmetro.tv.evlera.ui.login;

import androidx.lifecycle.ViewModel;

import dagger.Module;
import dagger.Provides;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = WTvLoginViewModel.class
)
public final class WTvLoginViewModelHiltModule {
  // Binds the view model into Hilt's view model map under its class name
  @Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class ViewModelBindingModule {
    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.StringKey("co.valmetro.tv.evlera.ui.login.WTvLoginViewModel")
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(WTvLoginViewModel vm);
  }

  // Contributes the view model's class name to Hilt's view model key set
  @Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class ViewModelKeyModule {
    @Provides
    @dagger.multibindings.IntoSet
    @HiltViewModelMap.KeySet
    public static String provideKey() {
      // Must stay identical to the string on bindViewModel. Both hold the view model's full class
      // name as a literal, so renaming or moving the class needs both updated by hand.
      return "co.valmetro.tv.evlera.ui.login.WTvLoginViewModel";
    }
  }
}
