/*
 * Registers CommunityJoinViewModel with Hilt in two halves that use the same class-name string.
 * The ActivityRetainedComponent module adds that string to the key set, and the ViewModelComponent
 * module binds the view model into the string-keyed ViewModel map under it.
 */
package co.valmetro.evlera.ui.community.join;

import androidx.lifecycle.ViewModel;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = CommunityJoinViewModel.class)
public final class CommunityJoinViewModelModule {
  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class CommunityJoinViewModelKey {
    @dagger.Provides
    @dagger.multibindings.IntoSet
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static String provide() {
      // If the class is moved or renamed, this string and the StringKey in BindsModule must change
      // together, because both halves identify the view model by this name.
      return "co.valmetro.evlera.ui.community.join.CommunityJoinViewModel";
    }
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.StringKey("co.valmetro.evlera.ui.community.join.CommunityJoinViewModel")
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(CommunityJoinViewModel viewModel);
  }
}
