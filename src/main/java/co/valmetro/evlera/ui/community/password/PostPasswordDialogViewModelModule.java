/*
 * Declares PostPasswordDialogViewModel to Hilt as an injectable view model. One module adds its
 * class name to the key set held in ActivityRetainedComponent. The abstract BindsModule maps that
 * name to the view model inside ViewModelComponent.
 */
package co.valmetro.evlera.ui.community.password;

import androidx.lifecycle.ViewModel;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = PostPasswordDialogViewModel.class)
public final class PostPasswordDialogViewModelModule {
  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class PostPasswordDialogViewModelKey {
    @dagger.Provides
    @dagger.multibindings.IntoSet
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static String provide() {
      // Must stay identical to the StringKey in BindsModule, since both halves identify the view
      // model by this name.
      return "co.valmetro.evlera.ui.community.password.PostPasswordDialogViewModel";
    }
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.StringKey("co.valmetro.evlera.ui.community.password.PostPasswordDialogViewModel")
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(PostPasswordDialogViewModel viewModel);
  }
}
