/*
 * Registers NavigatorWrapper as a Hilt view model. Its class name joins the key set in
 * ActivityRetainedComponent, and BindsModule exposes the injected NavigatorWrapper as a ViewModel
 * under that name in ViewModelComponent.
 */
package co.valmetro.evlera.ui.community.post;

import androidx.lifecycle.ViewModel;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = NavigatorWrapper.class)
public final class NavigatorWrapperModule {
  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class NavigatorWrapperKey {
    @dagger.Provides
    @dagger.multibindings.IntoSet
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static String provide() {
      return "co.valmetro.evlera.ui.community.post.NavigatorWrapper";
    }
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.StringKey("co.valmetro.evlera.ui.community.post.NavigatorWrapper")
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(NavigatorWrapper viewModel);
  }
}
