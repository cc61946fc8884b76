/*
 * Makes PostBottomSheetViewModel injectable through Hilt by pairing two modules on one class-name
 * string. The ActivityRetainedComponent module adds the name to the key set, and BindsModule puts
 * the view model into ViewModelComponent's string-keyed ViewModel map.
 */
package co.valmetro.evlera.ui.community.post;

import androidx.lifecycle.ViewModel;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = PostBottomSheetViewModel.class)
public final class PostBottomSheetViewModelModule {
  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class PostBottomSheetViewModelKey {
    @dagger.Provides
    @dagger.multibindings.IntoSet
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static String provide() {
      // Same string as the StringKey in BindsModule; the two must change together, since both
      // identify the view model by this name.
      return "co.valmetro.evlera.ui.community.post.PostBottomSheetViewModel";
    }
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.StringKey("co.valmetro.evlera.ui.community.post.PostBottomSheetViewModel")
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(PostBottomSheetViewModel viewModel);
  }
}
